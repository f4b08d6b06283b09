/*
 * Shows a message dialog built from arguments that newInstance stores, so the title, message and
 * picture come back after the fragment is re-created. onCreateView fills the simple dialog layout
 * and hides the picture when none was given. It gives the OK button the activity's translated
 * label and theme when the host is an AbstractActivity, and otherwise falls back to the plain
 * string resource.
 */
package group.flowbird.transit.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.clicks.PaymentSummaryClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.DialogSimpleBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

/**
 * A card with an optional picture, a title, a message and an OK button that closes it.
 */
class SimpleDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val activity = activity as? AbstractActivity
        return DialogSimpleBinding.inflate(inflater, container, false).apply {
            titleDialog.text = args.getString(ARG_TITLE)
            messageDialog.text = args.getString(ARG_MESSAGE)
            // getInt gives 0 both for the default image argument and for a missing key, so 0
            // always means no picture.
            val image = args.getInt(ARG_IMAGE)
            // GONE, not just an empty image, so the picture takes no space in the card.
            if (image != 0) imageDialog.setImageResource(image) else imageDialog.visibility = View.GONE
            okButton.text = activity?.getTranslatedString(R.string.general_ok) ?: getString(R.string.general_ok)
            activity?.let { applyMainThemeButtonBackground(okButton, it.uiParams) }
            // Ids above 9 reach onButtonClick in PaymentSummaryClickListener.
            okButton.setOnClickListener(PaymentSummaryClickListener(this@SimpleDialog, 10))
        }.root
    }

    companion object {
        private const val ARG_TITLE = "simple_dialog_title"
        private const val ARG_MESSAGE = "simple_dialog_message"
        private const val ARG_IMAGE = "simple_dialog_image"

        @JvmStatic
        fun newInstance(title: String?, message: String?, @DrawableRes image: Int = 0) = SimpleDialog().apply {
            // Title and message may be null; the text views then show nothing.
            arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message, ARG_IMAGE to image)
        }

        /** The OK button's click, dispatched through PaymentSummaryClickListener: closes the dialog. */
        @JvmStatic
        fun onButtonClick(dialog: SimpleDialog, view: View) = dialog.dismiss()
    }
}
