package group.flowbird.mpp.pdfDownload

import android.content.Context
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Downloads the PDF of one ticket.
 */
class SingleTicketPDFDownloader(
    context: Context,
    uiParams: UiParams,
    customer: CustomerModel,
    ticketId: String,
) : AbstractTicketPdfDownloader(
    context = context,
    uiParams = uiParams,
    customer = customer,
    specificRequestQueryParams = mapOf("id" to ticketId),
)
