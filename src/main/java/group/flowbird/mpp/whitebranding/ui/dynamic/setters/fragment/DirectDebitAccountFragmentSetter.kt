/*
 * Themes the direct debit account screen. It sets the container background, the header text and
 * the submit button, and tints the left icons of the masked, bank and name holder detail fields in
 * primaryIcon100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import app.text.TextColorHelpers
import group.flowbird.mpp.databinding.DirectDebitAccountFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class DirectDebitAccountFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as DirectDebitAccountFragmentBinding?)?.apply {
            container.setBackgroundColorForView(uiParams.background100)
            headerTextView.root.let { TextColorHelpers.applyBlackTextColor(it, "getRoot(...)", uiParams, it) }
            // The button root fills the receiver and both view arguments of styleButtons.
            btnSubmit.root.let { it.styleButtons(uiParams, it, it) }
            maskedDetailField.leftImageView.applyTintColorOnImageView(uiParams.primaryIcon100)
            bankDetailField.leftImageView.applyTintColorOnImageView(uiParams.primaryIcon100)
            nameHolderDetailField.leftImageView.applyTintColorOnImageView(uiParams.primaryIcon100)
        }
    }
}
