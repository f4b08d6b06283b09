/*
 * Styles the terms-and-conditions and privacy-policy screen. The floating bottom button gets the
 * primary button colors, and the eula and dpp rows each get the same checkbox tints, body text
 * color and link color.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.TermsConditionsAndPrivacypolicyLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class TermsConditionsAndPrivacyPolicyFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as TermsConditionsAndPrivacypolicyLayoutBinding).let {
            val primaryButtonTextColor = uiParams.primaryButton100
            val primaryButtonBackgroundColor = uiParams.primary100
            // The checkbox tint reuses primary100, the same value as the button background, so
            // both follow one branding color.
            val checkBoxTintColor = uiParams.primary100
            val checkedTintColor = uiParams.black30
            val uncheckedTintColor = uiParams.black100
            val textViewColor = uiParams.black100
            val linkColor = uiParams.textActionColor
            it.floatingBottomButton.root.applyColorOnButton(primaryButtonBackgroundColor)
            it.floatingBottomButton.root.applyTextColor(primaryButtonTextColor)
            it.eulaLayout.eulaCheckbox.applyColorOnCheckBox(checkBoxTintColor, checkedTintColor, uncheckedTintColor)
            it.eulaLayout.eulaTextView.applyTextColor(textViewColor)
            // setLinkTextColor changes only the link spans. This keeps links in textActionColor
            // distinct from the black100 body text.
            it.eulaLayout.eulaTextView.setLinkTextColor(linkColor)
            it.eulaLayout.dppCheckbox.applyColorOnCheckBox(checkBoxTintColor, checkedTintColor, uncheckedTintColor)
            it.eulaLayout.dppTextView.applyTextColor(textViewColor)
            it.eulaLayout.dppTextView.setLinkTextColor(linkColor)
        }
    }
}
