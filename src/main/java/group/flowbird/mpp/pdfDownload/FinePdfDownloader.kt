package group.flowbird.mpp.pdfDownload

import android.content.Context
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Downloads the PDF of one paid fine order.
 */
class FinePdfDownloader(
    context: Context,
    uiParams: UiParams,
    customer: CustomerModel?,
    orderId: String,
) : AbstractTicketPdfDownloader(
    context = context,
    uiParams = uiParams,
    customer = customer,
    specificRequestQueryParams = mapOf("id" to orderId),
)
