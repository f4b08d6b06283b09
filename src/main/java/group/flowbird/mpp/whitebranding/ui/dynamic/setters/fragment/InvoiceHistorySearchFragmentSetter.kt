/*
 * Styles the invoice history search fragment. The search button gets the main-theme background and
 * primaryButton100 text. The document type, issue date and status input fields all take
 * secondaryIcon100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FragmentInvoiceHistorySearchBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class InvoiceHistorySearchFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        val itemBinding = binding as FragmentInvoiceHistorySearchBinding
        itemBinding.searchButton.applyMainThemeButtonBackground(uiParams)
        itemBinding.searchButton.applyTextColor(uiParams.primaryButton100)
        // These fields use the secondary icon color, unlike the ticket history search, which
        // colors its pick fields with primary100.
        itemBinding.documentTypeInputField.setColor(uiParams.secondaryIcon100)
        itemBinding.issueDateInputField.setColor(uiParams.secondaryIcon100)
        itemBinding.statusInputField.setColor(uiParams.secondaryIcon100)
    }
}
