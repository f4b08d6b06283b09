/*
 * Applies a UiParams palette to the ticket history search fragment. The search button gets the
 * main-theme background and primaryButton100 text. The three pick fields share one color.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FragmentHistoryTicketSearchBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class HistoryTicketSearchFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // primary100 is read once and reused for the city, card and kind fields, so all three
        // always match.
        val backgroundInputField = uiParams.primary100
        val itemBinding = binding as FragmentHistoryTicketSearchBinding
        itemBinding.searchButton.applyMainThemeButtonBackground(uiParams)
        itemBinding.searchButton.applyTextColor(uiParams.primaryButton100)
        itemBinding.cityPickField.setColor(backgroundInputField)
        itemBinding.cardPickField.setColor(backgroundInputField)
        itemBinding.kindPickField.setColor(backgroundInputField)
        // The picker container is set to white100, separately from the fields.
        itemBinding.pickerContainer.setBackgroundColor(uiParams.white100)
    }
}
