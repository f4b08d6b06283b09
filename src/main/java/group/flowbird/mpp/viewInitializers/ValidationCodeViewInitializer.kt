/*
 * Wires a validation-code entry row inside a fragment view: a text field, a confirm button that
 * doubles as a delete button, and a QR button gated on camera permission. The constructor looks up
 * the views, styles them from the activity's uiParams and normalizes the default parking order's
 * redeem code. A TextWatcher then drives the confirm button through updateConfirmButton on every
 * edit. Confirming writes the typed code into the order and turns the button into a cross;
 * pressing the cross opens a popup whose OK clears both the field and the order's code.
 */
package group.flowbird.mpp.viewInitializers

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.translation.model.MEditText
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.common.activities.getUiParams

/**
 * Both callbacks are optional; when null, confirm and QR clicks only change this row's own state.
 */
class ValidationCodeViewInitializer(
    private val activity: AbstractActivity,
    fragmentView: View,
    codeVisibility: Boolean,
    private val onConfirmButtonClicked: (() -> Unit)? = null,
    private val onQrButtonClicked: (() -> Unit)? = null
) {
    /**
     * Assigned in init before any other member runs, so every method can use these views without
     * checks.
     */
    private lateinit var buttonConfirm: ImageView
    private lateinit var editTextCode: MEditText
    private lateinit var buttonQr: ImageView

    init {
        // The safe cast yields null when the default parking order is not an Order, and every
        // order update below is then skipped.
        val order = activity.flowbirdRepository.accountRepository.getDefaultParkingOrder() as? Order
        val validationCodeLayout = fragmentView.findViewById<ViewGroup>(R.id.validation_code_layout)
        buttonConfirm = fragmentView.findViewById(R.id.buttonConfirm)
        editTextCode = fragmentView.findViewById(R.id.editTextCode)
        buttonQr = fragmentView.findViewById(R.id.buttonQr)

        if (codeVisibility) {
            validationCodeLayout.visibility = View.VISIBLE

            // Buttons Customizations
            buttonConfirm.apply {
                visibility = View.VISIBLE
                // Starts with the primary50 tint that updateConfirmButton uses for the inactive
                // state, so the button looks inactive until valid text is typed.
                background.applyTintColorOnDrawable(activity.uiParams.primary50)
                setImageResource(R.drawable.ic_confirm)
            }

            buttonQr.apply {
                background.applyTintColorOnDrawable(activity.uiParams.primary100)
                applyTintColorOnImageView(activity.uiParams.white100)
            }

            // Init Button Listeners
            buttonQr.setOnClickListener { view ->
                onQrClick(buttonQr, this@ValidationCodeViewInitializer, view)
            }
            buttonQr.visibility = View.VISIBLE

            // Writes the order's current redeem code back into it, so a null, empty or
            // whitespace-only code is stored as null.
            applyRedeemCode(
                code = order?.getRedeemCode()
            )
        } else {
            validationCodeLayout.visibility = View.GONE
        }

        editTextCode.apply {
            visibility = View.VISIBLE
            setTextColor(activity.uiParams.black100)
        }

        // Every edit, including a programmatic setText, calls updateConfirmButton in confirmation
        // mode, so typing after a confirm turns the cross back into a confirm button.
        editTextCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Runs once the edit is applied, so it reads the new text; a minimum size of 1
                // means a code needs at least two characters to enable confirm.
                val redeemCodeValidationMinSize = 1
                val code = editTextCode.text.toString()
                // For example, "A" has length 1 and leaves confirm disabled, while "AB" has length
                // 2 and enables it.
                val validCode = code.length > redeemCodeValidationMinSize
                updateConfirmButton(validCode, true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing
            }

        })

    }

    /**
     * Sets one of three states: active confirm, inactive confirm, or, when isConfirmation is
     * false, an enabled cross that deletes the code.
     */
    private fun updateConfirmButton(isActive: Boolean, isConfirmation: Boolean) {
        // Read at each call and captured by the confirm listener below, so a confirm writes to the
        // order that was default when the button last became active.
        val order = activity.flowbirdRepository.accountRepository.getDefaultParkingOrder() as? Order

        if (isConfirmation) {
            if (isActive) {
                with (buttonConfirm) {
                    background.applyTintColorOnDrawable(activity.uiParams.primary100)
                    setImageResource(R.drawable.ic_confirm)
                    applyTintColorOnImageView(activity.uiParams.white100)
                    isEnabled = true
                }
                buttonConfirm.setOnClickListener { view ->
                    onConfirmClick(this@ValidationCodeViewInitializer, order, view)
                }
            } else {
                // The listener from an earlier active state stays attached, but the disabled
                // button does not deliver taps to it.
                with (buttonConfirm) {
                    background.applyTintColorOnDrawable(activity.uiParams.primary50)
                    setImageResource(R.drawable.ic_confirm)
                    applyTintColorOnImageView(activity.uiParams.white100)
                    isEnabled = false
                }
            }
        } else {
            // Reached only after a confirm; white background with a cross icon shows that a code
            // is applied.
            with(buttonConfirm) {
                background.applyTintColorOnDrawable(activity.uiParams.white100)
                setImageResource(R.drawable.ic_cross)
                applyTintColorOnImageView(activity.uiParams.secondaryIcon100)
                isEnabled = true
            }

            buttonConfirm.setOnClickListener { view ->
                onDeleteCodeClick(this@ValidationCodeViewInitializer, view)
            }
        }
    }

    /**
     * Passes a code with visible characters to the order unchanged and replaces a null, empty or
     * whitespace-only code with null.
     */
    private fun applyRedeemCode(code: String?) {
        val order = activity.flowbirdRepository.accountRepository.getDefaultParkingOrder() as? Order
        if (!code.isNullOrBlank()) {
            order?.updateRedeemCode(code)
        } else {
            order?.updateRedeemCode(null)
        }
    }

    private fun showDeletePopup(message: Int) {
        val order = activity.flowbirdRepository.accountRepository.getDefaultParkingOrder() as? Order
        // Cancel only closes the popup; OK runs onClearCodeConfirmed with the order read just
        // above.
        val popup = Popup(activity, activity.uiParams)
        popup.setMessage(message)
        popup.setNegativeButton(R.string.general_cancel)
        popup.setPositiveButton(R.string.general_ok) { dialog, which ->
            onClearCodeConfirmed(this, order, dialog, which)
        }
        popup.show()
    }

    fun setText(code: String) {
        // The confirm state is forced active after setText's watcher call, regardless of the new
        // code's length.
        editTextCode.setText(code)
        updateConfirmButton(true, true)
    }

    companion object {

        /** Also dispatched through app.clicks.JourneysTicketClickListener. */
        @JvmStatic
        fun onConfirmClick(initializer: ValidationCodeViewInitializer, order: Order?, view: View) {
            // Reads the field at click time, so it uses the text as it is when the button is
            // pressed, not when the listener was set.
            val code = initializer.editTextCode.text.toString()
            order?.let {
                it.updateRedeemCode(code)
            }
            initializer.activity.hideSoftKeyboard()
            // Switches the button into delete mode before the caller's callback runs.
            initializer.updateConfirmButton(true, false)
            initializer.onConfirmButtonClicked?.invoke()
        }

        /** Also dispatched through ViewDispatchClickListener. */
        @JvmStatic
        fun onDeleteCodeClick(initializer: ValidationCodeViewInitializer, view: View) {
            initializer.showDeletePopup(R.string.parkings_code_applied_delete_popup_message)
        }

        /** Also dispatched through app.clicks.StopTicketClickListener. */
        @JvmStatic
        fun onQrClick(buttonQr: ImageView, initializer: ValidationCodeViewInitializer, view: View) {
            // With camera permission granted, the QR callback runs; otherwise only the permission
            // request is made, and the callback is not invoked on this path.
            if (ContextCompat.checkSelfPermission(buttonQr.context,
                    Manifest.permission.CAMERA
                )
                == PackageManager.PERMISSION_GRANTED) {
                initializer.onQrButtonClicked?.invoke()
            } else {
                initializer.activity.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), 25)
            }
        }

        /** Also dispatched through CardDialogClickListener. */
        @JvmStatic
        fun onClearCodeConfirmed(initializer: ValidationCodeViewInitializer, order: Order?, dialog: DialogInterface, which: Int) {
            initializer.editTextCode.setText("")
            // Stores an empty string in the order, while applyRedeemCode stores null for blank
            // codes.
            order?.updateRedeemCode("")
            // Runs after setText, whose watcher already disabled confirm for the empty code.
            initializer.updateConfirmButton(false, true)
            // The dialog is dismissed only after the field, the order and the button have been
            // reset.
            dialog.dismiss()
        }
    }
}
