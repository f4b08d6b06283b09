/*
 * Styles the invoice FAO fragment by passing its single confirm button through styleButtons with
 * the UiParams palette.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.InvoiceFaoFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class InvoiceFAOFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws if binding is null or is not an InvoiceFaoFragmentBinding.
        val itemBinding = binding as InvoiceFaoFragmentBinding
        itemBinding.btnComfirm.styleButtons(uiParams, itemBinding.btnComfirm, itemBinding.btnComfirm)
    }
}
