/*
 * Lets ticket screens download a ticket as a PDF and show or hide the download menu item according
 * to the uiParams PDF export flag.
 */
package group.flowbird.mpp.fragments

import android.view.Menu

import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.pdfDownload.SingleTicketPDFDownloader

abstract class BaseDownloadPdfFragment : ScreenTrackAbstractFragment() {
    protected open fun downloadTicketPDF(customer: CustomerModel?, ticketId: String) {
        // Nothing happens and nothing is reported when the fragment has no context or the customer
        // is null.
        context?.let { context ->
            if (customer != null) {
                SingleTicketPDFDownloader(
                    context,
                    uiParams,
                    customer,
                    ticketId
                ).downloadPDF()
            }
        }
    }

    protected open fun setPDFOptionVisibility(menu: Menu) {
        val downloadButton = menu.findItem(R.id.action_download)
        if (uiParams.isPDFExportEnabled) {
            downloadButton?.setVisible(true)
        } else {
            downloadButton?.setVisible(false)
        }
    }
}
