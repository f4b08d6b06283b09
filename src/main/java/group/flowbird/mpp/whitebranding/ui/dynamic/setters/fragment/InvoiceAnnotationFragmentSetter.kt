/*
 * Styles the invoice annotation fragment from UiParams. Both title TextViews get the black text
 * treatment, and the confirm button goes through styleButtons.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.InvoiceAnnotationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class InvoiceAnnotationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws if binding is null or belongs to any other layout.
        val itemBinding = binding as InvoiceAnnotationFragmentBinding
        itemBinding.annotationTitle1.applyBlackTextColor(uiParams, itemBinding.annotationTitle1)
        itemBinding.annotationTitle2.applyBlackTextColor(uiParams, itemBinding.annotationTitle2)
        // The confirm button is passed as the receiver and as both view arguments.
        itemBinding.btnComfirm.styleButtons(uiParams, itemBinding.btnComfirm, itemBinding.btnComfirm)
    }
}
