package group.flowbird.mpp.pdfDownload

import android.content.Context
import android.content.Intent
import android.net.Uri
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Implementation of an ePurse history operation PDF downloader
 *
 * @param context
 * @param uiParams
 * @param customer
 * @param params
 */
class EPurseOperationPDFDownloader(
    context: Context,
    uiParams: UiParams,
    customer: CustomerModel,
    params: Map<String, String>,
) : AbstractTicketPdfDownloader(
    context = context,
    uiParams = uiParams,
    customer = customer,
    specificRequestQueryParams = params,
) {

    /**
     * This method builds the intent data for the share function,
     * adding the ePurse history subject and text
     */
    override fun getIntent(
        sendIntent: Intent,
        uri: Uri?,
    ): Intent {
        // The base sets the stream and the PDF type. Its subject is replaced below, because
        // putExtra overwrites an existing key.
        super.getIntent(sendIntent, uri)
        sendIntent.apply {
            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.epurse_transactions_history_email_subject)
            )
            // Adds body text, which the base intent does not carry.
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.epurse_transactions_history_email_content)
            )
        }
        return sendIntent
    }
}
