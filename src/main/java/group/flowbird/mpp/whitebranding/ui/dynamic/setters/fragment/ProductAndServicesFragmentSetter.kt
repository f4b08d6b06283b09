/*
 * Colors the products and services screen from UiParams: background100 behind everything, the
 * header text, two black20 dividers and three info rows that style themselves from the full
 * palette.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ProductAndServicesFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ProductAndServicesFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The cast throws on null or on a binding for another layout.
        val binding = binding as ProductAndServicesFragmentBinding
        binding.container.setBackgroundColorForView(uiParams.background100)
        binding.headerTextView.applyBlackTextColor(uiParams)
        // Dividers are included layouts, so their root view is colored.
        binding.divider1.root.setBackgroundColorForView(uiParams.black20)
        binding.divider2.root.setBackgroundColorForView(uiParams.black20)
        binding.itemInfoProductOrder.applyColor(uiParams)
        binding.itemInfoRatePlan.applyColor(uiParams)
        binding.itemInfoParkingEligibility.applyColor(uiParams)
    }
}
