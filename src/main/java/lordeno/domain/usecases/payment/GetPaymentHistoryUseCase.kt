/*
 * Holds the paging values and category name and forwards them to
 * PaymentHistoryRepository.getPaymentHistory on execute. The constructor takes the repository
 * first, while the repository call takes pageSize, pageNumber and categoryName in that order.
 */
package lordeno.domain.usecases.payment

import lordeno.domain.TicketingResult
import lordeno.domain.repository.PaymentHistoryRepository
import lordeno.response.error.GetPaymentHistoryError
import lordeno.response.model.payment.LordeNoPaymentHistoryData

class GetPaymentHistoryUseCase(
    private val repository: PaymentHistoryRepository,
    private val pageSize: Int?,
    private val pageNumber: Int?,
    private val categoryName: String?,
) {
    fun execute(result: (TicketingResult<LordeNoPaymentHistoryData, GetPaymentHistoryError>) -> Unit) {
        repository.getPaymentHistory(pageSize, pageNumber, categoryName, result)
    }
}
