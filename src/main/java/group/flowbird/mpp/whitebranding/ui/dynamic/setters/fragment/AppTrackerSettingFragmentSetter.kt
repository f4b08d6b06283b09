/*
 * Styles the tracker consent screen: three checkboxes receive the same three colours, and the
 * button is styled from the full UiParams.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AppTrackerSettingFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class AppTrackerSettingFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The three colours are read once into locals and passed in the same order to each
        // checkbox, so a palette change here applies to all three at once.
        val black100 = uiParams.black100
        val primary100 = uiParams.primary100
        val black30 = uiParams.black30
        (binding as AppTrackerSettingFragmentBinding).run {
            checkBoxEssential.applyColorOnCheckBox(primary100, black30, black100)
            checkBoxTrackers.applyColorOnCheckBox(primary100, black30, black100)
            checkBoxAnalytical.applyColorOnCheckBox(primary100, black30, black100)
            button.styleButtons(uiParams)
        }
    }
}
