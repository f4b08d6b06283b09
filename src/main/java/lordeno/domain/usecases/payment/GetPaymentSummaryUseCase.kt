/*
 * Holds an optional start and end date as strings and forwards them, in that order, with the
 * callback to PaymentHistoryRepository.getPaymentSummary on each execute.
 */
package lordeno.domain.usecases.payment

import lordeno.domain.TicketingResult
import lordeno.domain.repository.PaymentHistoryRepository
import lordeno.response.error.GetPaymentSummaryError
import lordeno.response.model.payment.LordeNoPaymentSummaryData

class GetPaymentSummaryUseCase(
    private val repository: PaymentHistoryRepository,
    private val startDate: String?,
    private val endDate: String?,
) {
    fun execute(result: (TicketingResult<LordeNoPaymentSummaryData, GetPaymentSummaryError>) -> Unit) {
        repository.getPaymentSummary(startDate, endDate, result)
    }
}
