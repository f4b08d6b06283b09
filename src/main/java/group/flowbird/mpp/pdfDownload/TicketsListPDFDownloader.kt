package group.flowbird.mpp.pdfDownload

import android.content.Context
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Downloads the PDF of a ticket history: [count] tickets from [page] on, picked by the same search
 * options as the history list.
 */
class TicketsListPDFDownloader(
    context: Context,
    uiParams: UiParams,
    customer: CustomerModel,
    page: Int,
    count: Int,
    searchOptions: Map<String, String>,
) : AbstractTicketPdfDownloader(
    context = context,
    uiParams = uiParams,
    customer = customer,
    specificRequestQueryParams = searchOptions + mapOf("page" to page.toString(), "count" to count.toString()),
)
