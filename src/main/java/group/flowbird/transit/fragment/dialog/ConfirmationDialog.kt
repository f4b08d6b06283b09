/*
 * Builds a purchase summary dialog from arguments that newInstance packs into a bundle, so the
 * texts survive the fragment being re-created. onCreateView reads them back by the same keys and
 * fills the summary layout. It hides the layout's bookmark and note parts and, when the host is an
 * AbstractActivity, styles the finish button with the activity's theme.
 */
package group.flowbird.transit.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.ConfirmationDialogBinding
import group.flowbird.mpp.fragments.account.AccountViewClickListener
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

/**
 * The summary after a transit purchase: a title, thanks, a message and the purchase's details,
 * with a finish button that closes it.
 */
class ConfirmationDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws unless the dialog was made by newInstance or given arguments some other way.
        val args = requireArguments()
        val activity = activity as? AbstractActivity
        return ConfirmationDialogBinding.inflate(inflater, container, false).apply {
            summaryFeedbackTitle.text = args.getString(ARG_TITLE)
            // No fallback here: outside an AbstractActivity the thanks line stays empty, unlike
            // the finish button below.
            summaryFeedbackThanks.text = activity?.getTranslatedString(R.string.thanks_thank_you)
            summaryFeedbackMessage.text = args.getString(ARG_MESSAGE)
            summaryDetailsText.text = args.getString(ARG_DETAILS)
            // The shared summary layout has these parts, and this dialog always hides them.
            addBookmarkButton.visibility = View.GONE
            ticketNoteField.visibility = View.GONE
            summaryFinishButton.text = activity?.getTranslatedString(R.string.general_ok) ?: getString(R.string.general_ok)
            // Without an AbstractActivity the button keeps its layout background.
            activity?.let { applyMainThemeButtonBackground(summaryFinishButton, it.uiParams) }
            // Kind 7 of AccountViewClickListener is onButtonClick.
            summaryFinishButton.setOnClickListener(AccountViewClickListener(this@ConfirmationDialog, 7))
        }.root
    }

    companion object {
        /**
         * Each key must be the same in newInstance and onCreateView, or the text view stays empty.
         */
        private const val ARG_TITLE = "confirmation_dialog_title"
        private const val ARG_MESSAGE = "confirmation_dialog_message"
        private const val ARG_DETAILS = "confirmation_dialog_details"

        @JvmStatic
        fun newInstance(title: String?, message: String?, details: String?) = ConfirmationDialog().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message, ARG_DETAILS to details)
        }

        /** The finish button's click, dispatched through AccountViewClickListener: closes the dialog. */
        @JvmStatic
        fun onButtonClick(dialog: ConfirmationDialog, view: View) = dialog.dismiss()
    }
}
