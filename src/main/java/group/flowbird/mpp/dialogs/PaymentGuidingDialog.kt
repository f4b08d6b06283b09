/*
 * Builds a popup with a message, a button that only dismisses, and a link that dismisses and then
 * runs an optional listener, all coloured from UiParams. The views are inflated and wired in the
 * constructor, so the text setters can be used right after construction. Each setter that takes an
 * id resolves it through getTranslatedString. The link listener is read when the link is tapped,
 * so it may be set at any time before the tap.
 */
package group.flowbird.mpp.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class PaymentGuidingDialog(context: Context, val uiParams: UiParams) : Popup(context, uiParams) {

    private lateinit var dialogButton: Button
    private lateinit var tvDialogMessage: TextView
    private lateinit var linkTextView: TextView
    /**
     * Stays null until setOnLinkClickListener runs; a link tap with no listener only dismisses.
     */
    private var onLinkClickListener: (() -> Unit)? = null

    /**
     * Runs after the Popup constructor has finished, so context is available to the inflater.
     */
    init {
        initViews()
    }
    @SuppressLint("InflateParams")
    private fun initViews() {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_guilde, null, false)

        layoutView?.let {
            tvDialogMessage = it.findViewById(R.id.tvDialogMessage)
            dialogButton = it.findViewById(R.id.dialogButton)
            linkTextView = it.findViewById(R.id.linkTextView)
        }

        applyTextColor(tvDialogMessage, uiParams.black100)
        applyColorOnButton(dialogButton, uiParams.primary100)
        applyTextColor(dialogButton, uiParams.primaryButton100)
        dialogButton.setOnClickListener {
            dismiss()
        }

        applyTextColor(linkTextView, uiParams.textActionColor)
        linkTextView.setOnClickListener {
            dismiss()
            onLinkClickListener?.invoke()
        }

        // The layout goes to setCustomTitle only after every colour and click listener is in
        // place.
        setCustomTitle(layoutView)
    }

    fun setDialogButton(textId: Int) {
        dialogButton.text = getTranslatedString(textId)
    }

    fun setLinkText(textId: Int) {
        linkTextView.text = getTranslatedString(textId)
    }

    fun setTextMessage(messageId: Int) {
        tvDialogMessage.text = getTranslatedString(messageId)
    }

    /**
     * Overload for text that is already resolved, so no translation lookup is done.
     */
    fun setTextMessage(message: String) {
        tvDialogMessage.text = message
    }
    fun setOnLinkClickListener(listener: () -> Unit) {
        onLinkClickListener = listener
    }
}
