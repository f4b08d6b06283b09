/*
 * Themes the rate-plan screen by painting both the container and its recycler view with
 * background100 and colouring the header through applyBlackTextColor.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountRatePlanFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class MyAccountRatePlanFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as AccountRatePlanFragmentBinding

        binding.container.setBackgroundColorForView(uiParams.background100)
        // The recycler view gets the same background100 as its container, so both areas show one
        // colour.
        binding.recyclerView.setBackgroundColorForView(uiParams.background100)
        binding.headerTextView.root.applyBlackTextColor(uiParams)
    }

}
