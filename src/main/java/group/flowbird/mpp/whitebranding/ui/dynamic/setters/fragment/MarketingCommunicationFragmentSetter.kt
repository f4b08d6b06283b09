/*
 * Styles the marketing communication fragment. The news and promo checkboxes get the same three
 * colors. The root of the included button goes through styleButtons.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.MarketingCommunicationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class MarketingCommunicationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The three palette values are read once and passed by position. Their order, primary100,
        // black30, black100, must match the parameters of applyColorOnCheckBox.
        val black100 = uiParams.black100
        val primary100 = uiParams.primary100
        val black30 = uiParams.black30

        val itemBinding = binding as MarketingCommunicationFragmentBinding
        itemBinding.checkBoxLatestNews.applyColorOnCheckBox(primary100, black30, black100)
        itemBinding.checkBoxLatestPromo.applyColorOnCheckBox(primary100, black30, black100)
        itemBinding.button.root.styleButtons(uiParams, itemBinding.button.root, itemBinding.button.root)
    }
}
