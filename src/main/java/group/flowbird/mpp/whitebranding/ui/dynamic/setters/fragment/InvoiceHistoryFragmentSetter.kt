/*
 * Recolors the invoice history fragment: the empty-state title and message, the settings banner,
 * and the list background. The banner body text and its outline both use warning100, so the border
 * always matches the text color.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.InvoiceHistoryFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class InvoiceHistoryFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        val itemBinding = binding as InvoiceHistoryFragmentBinding
        itemBinding.noInvoicesContainer.tvNoResultsTitle.applyBlackTextColor(uiParams, itemBinding.noInvoicesContainer.tvNoResultsTitle)
        itemBinding.noInvoicesContainer.tvNoResultsMessage.applyBlackTextColor(uiParams, itemBinding.noInvoicesContainer.tvNoResultsMessage)
        itemBinding.invoiceHistoryBannerView.invoiceBannerSettingsContainer.setBackgroundColor(uiParams.white100)
        itemBinding.invoiceHistoryBannerView.invoiceBannerSettingsBody.applyTextColor(uiParams.warning100)
        // The cast throws unless the body's background is a GradientDrawable. Its stroke is then
        // redrawn in warning100, with a width taken from the default_stroke_width dimension in
        // pixels.
        val gradientDrawable = itemBinding.invoiceHistoryBannerView.invoiceBannerSettingsBody.background as GradientDrawable
        gradientDrawable.setStroke(
            itemBinding.invoiceHistoryBannerView.invoiceBannerSettingsBody.resources.getDimensionPixelSize(
                R.dimen.default_stroke_width
            ), uiParams.warning100)
        // The list gets a transparent background rather than a palette color, so whatever lies
        // behind it shows through.
        itemBinding.recyclerView.setBackgroundColor(Color.TRANSPARENT)
    }
}
