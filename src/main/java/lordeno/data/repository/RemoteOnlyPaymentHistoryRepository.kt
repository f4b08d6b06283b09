/*
 * Forwards payment history and summary requests to the API data source with no caching, wrapping
 * data in Success and mapping errors through toTicketingResult.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkPaymentHistoryDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.repository.PaymentHistoryRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetPaymentHistoryError
import lordeno.response.error.GetPaymentSummaryError
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import lordeno.response.model.payment.LordeNoPaymentSummaryData

class RemoteOnlyPaymentHistoryRepository(
    private val remote: TicketingSdkPaymentHistoryDataSource,
) : PaymentHistoryRepository {

    /**
     * Example: a JsonParse error from a history request becomes a Failure; an error such as
     * UnknownError becomes a FunctionalError holding a GetPaymentHistoryError.
     */
    override fun getPaymentHistory(pageSize: Int?, pageNumber: Int?, categoryName: String?, result: (TicketingResult<LordeNoPaymentHistoryData, GetPaymentHistoryError>) -> Unit) {
        remote.getPaymentHistory(pageSize, pageNumber, categoryName, { result(Success(it)) }) {
            result(it.toTicketingResult(::GetPaymentHistoryError))
        }
    }

    /**
     * Summary errors map the same way into GetPaymentSummaryError.
     */
    override fun getPaymentSummary(startDate: String?, endDate: String?, result: (TicketingResult<LordeNoPaymentSummaryData, GetPaymentSummaryError>) -> Unit) {
        remote.getPaymentSummary(startDate, endDate, { result(Success(it)) }) {
            result(it.toTicketingResult(::GetPaymentSummaryError))
        }
    }
}
