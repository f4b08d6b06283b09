package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import app.layout.ViewUiHelpers
import group.flowbird.mpp.databinding.CongratulationFragmentLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class CongratulationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as CongratulationFragmentLayoutBinding).apply {
            // One button fills every view slot of styleButtons, so all of its styling lands on
            // btnGetStarted.
            ViewUiHelpers.styleButtons(btnGetStarted, uiParams, btnGetStarted, btnGetStarted)
        }
    }
}
