/*
 * Styles the invoice email fragment by passing its single confirm button through styleButtons with
 * the UiParams palette.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.InvoiceEmailFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class InvoiceEmailFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws if binding is null or is not an InvoiceEmailFragmentBinding.
        val itemBinding = binding as InvoiceEmailFragmentBinding
        itemBinding.btnComfirm.styleButtons(uiParams, itemBinding.btnComfirm, itemBinding.btnComfirm)
    }
}
