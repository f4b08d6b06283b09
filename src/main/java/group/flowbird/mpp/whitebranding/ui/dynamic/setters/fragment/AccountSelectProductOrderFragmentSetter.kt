/*
 * Paints the product selection list background with the white100 colour from UiParams.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountSelectProductOrderFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class AccountSelectProductOrderFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws on a null or mismatched binding rather than skipping it.
        binding as AccountSelectProductOrderFragmentBinding
        binding.recyclerView.setBackgroundColor(uiParams.white100)
    }
}
