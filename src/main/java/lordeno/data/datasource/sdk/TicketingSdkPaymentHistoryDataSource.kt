/*
 * Forwards payment history and summary requests to the connection and parses each answer's data
 * string into its model; paging, category and date arguments pass through unchanged, nulls
 * included.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import lordeno.response.model.payment.LordeNoPaymentSummaryData
import utils.successStringInput

class TicketingSdkPaymentHistoryDataSource(private val connection: TicketingConnection) {

    /**
     * A failed parse and a failed request both reach the same error callback.
     */
    fun getPaymentHistory(pageSize: Int?, pageNumber: Int?, categoryName: String?, success: (LordeNoPaymentHistoryData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getPaymentHistory(
            pageSize,
            pageNumber,
            categoryName,
            successStringInput("Get payment history", success, error) { it.dataAsStringFromResponse()?.let(::LordeNoPaymentHistoryData) },
            error
        )
    }

    /**
     * The dates are plain strings, passed on without parsing or checks, so their format must suit
     * the API.
     */
    fun getPaymentSummary(startDate: String?, endDate: String?, success: (LordeNoPaymentSummaryData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getPaymentSummary(
            startDate,
            endDate,
            successStringInput("Get payment summary", success, error) { it.dataAsStringFromResponse()?.let(::LordeNoPaymentSummaryData) },
            error
        )
    }
}
