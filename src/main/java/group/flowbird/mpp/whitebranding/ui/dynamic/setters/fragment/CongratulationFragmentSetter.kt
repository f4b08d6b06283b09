/*
 * Styles the get-started button of the congratulation screen.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.CongratulationFragmentLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class CongratulationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as CongratulationFragmentLayoutBinding).apply {
            // The same view fills the receiver and both view arguments of styleButtons.
            btnGetStarted.styleButtons(uiParams, btnGetStarted, btnGetStarted)
        }
    }
}
