/*
 * Reads payment history pages and payment summaries; every parameter is nullable. Each call
 * reports through a TicketingResult typed with its own error class, so history and summary
 * failures stay distinct for callers.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetPaymentHistoryError
import lordeno.response.error.GetPaymentSummaryError
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import lordeno.response.model.payment.LordeNoPaymentSummaryData

interface PaymentHistoryRepository {
    fun getPaymentHistory(pageSize: Int?, pageNumber: Int?, categoryName: String?, result: (TicketingResult<LordeNoPaymentHistoryData, GetPaymentHistoryError>) -> Unit)

    fun getPaymentSummary(startDate: String?, endDate: String?, result: (TicketingResult<LordeNoPaymentSummaryData, GetPaymentSummaryError>) -> Unit)
}
