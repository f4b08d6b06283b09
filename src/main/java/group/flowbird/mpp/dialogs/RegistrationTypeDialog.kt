/*
 * Builds a popup where the user picks a private, business or travel card account. Each choice is a
 * button that dismisses the popup and then runs the listener for that choice. The layout is bound
 * and coloured from UiParams in the constructor. Listeners are stored by the setters and read at
 * click time, so they may be set after construction. The companion functions take the dialog
 * explicitly and go through choose, which uses the same dismiss-then-invoke order as the button
 * listeners.
 */
package group.flowbird.mpp.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.RegistrationTypeDialogBinding
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class RegistrationTypeDialog(context: Context, val uiParams: UiParams, private val showTravelCard: Boolean = true) : Popup(context, uiParams) {

    /**
     * Each listener stays null until its setter runs; a click with no listener only dismisses.
     */
    private var onPrivateClickListener: (() -> Unit)? = null
    private var onBusinessClickListener: (() -> Unit)? = null
    private var onTravelCardClickListener: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        val binding = RegistrationTypeDialogBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            applyTextColor(tvDialogMessage, uiParams.black100)

            applyColorOnButton(privateAccountButton, uiParams.primary100)
            privateAccountButton.setOnClickListener {
                dismiss()
                onPrivateClickListener?.invoke()
            }

            privateAccountTitle.text = getTranslatedString(R.string.private_account_button)
            applyTextColor(privateAccountTitle, uiParams.primaryButton100)

            privateAccountDesc.text = getTranslatedString(R.string.account_selection_private_descrption)
            // An empty translated description is hidden, so the button shows just its title.
            privateAccountDesc.visibility = if (privateAccountDesc.text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
            applyTextColor(privateAccountDesc, uiParams.primaryButton100)

            // The business button uses the secondary colours, for both its fill and its text.
            applyColorOnButton(businessAccountButton, uiParams.secondary100)
            businessAccountButton.setOnClickListener {
                dismiss()
                onBusinessClickListener?.invoke()
            }

            businessAccountTitle.text = getTranslatedString(R.string.business_account_button)
            applyTextColor(businessAccountTitle, uiParams.textSecondaryButton100)

            businessAccountDesc.text =
                getTranslatedString(R.string.account_selection_business_descrption)
            businessAccountDesc.visibility =
                if (businessAccountDesc.text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
            applyTextColor(businessAccountDesc, uiParams.textSecondaryButton100)

            // Travel Card Button
            applyColorOnButton(
                travelCardAccountButton,
                ContextCompat.getColor(
                    travelCardAccountButton.context, R.color.travel_card_color
                )
            )
            // Unlike the other two buttons, the travel card button takes its fill from a fixed app
            // colour resource rather than from UiParams.
            applyTextColor(travelCardAccountButton, uiParams.white100)
            travelCardAccountButton.setOnClickListener {
                dismiss()
                onTravelCardClickListener?.invoke()
            }
            // The favourite country comes from the account repository together with uiParams, and
            // is compared with "NL" below.
            val countryCode = ParkeonUtils.getFavouriteCountryCode(
                flowbirdRepository.accountRepository, uiParams
            )
            // The button is visible only when all three conditions hold: the country is "NL", the
            // flag in uiParams is set, and showTravelCard is true (the default). For example, a
            // country of "BE" hides it whatever the flags are.
            travelCardAccountButton.visibility =
                if (countryCode == "NL" && uiParams.isTravelCardEnableEnabled && showTravelCard) View.VISIBLE else View.GONE

            setCustomTitle(root)
        }
    }
    fun setOnBusinessClickListener(listener: () -> Unit) {
        onBusinessClickListener = listener
    }

    fun setOnPrivateClickListener(listener: () -> Unit) {
        onPrivateClickListener = listener
    }

    fun setOnTravelCardClickListener(listener: () -> Unit) {
        onTravelCardClickListener = listener
    }

    /**
     * Dismisses first and then runs the listener, if one was set.
     */
    private fun choose(listener: (() -> Unit)?) {
        dismiss()
        listener?.invoke()
    }

    /**
     * Static entry points that take the dialog as a parameter. Their view argument is not used.
     */
    companion object {
        /** The business button's click, dispatched through app.clicks.DialogClickListener. */
        @JvmStatic
        fun onBusinessClick(dialog: RegistrationTypeDialog, view: View) = dialog.choose(dialog.onBusinessClickListener)

        /** The private button's click, dispatched through com.batch.android.click.DialogClickListener. */
        @JvmStatic
        fun handleDialogClick(dialog: RegistrationTypeDialog, view: View) = dialog.choose(dialog.onPrivateClickListener)

        /** The travel card button's click, dispatched through com.batch.android.click.FragmentClickListener. */
        @JvmStatic
        fun handleFragmentClick(dialog: RegistrationTypeDialog, view: View) = dialog.choose(dialog.onTravelCardClickListener)
    }
}
