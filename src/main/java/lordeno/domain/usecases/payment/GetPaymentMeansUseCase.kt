/*
 * Forwards the callback to PaymentMeansRepository.getPaymentMeans on each execute; the use case
 * holds no parameters besides its repository and adds no logic.
 */
package lordeno.domain.usecases.payment

import lordeno.domain.TicketingResult
import lordeno.domain.repository.PaymentMeansRepository
import lordeno.response.error.GetPaymentMeansError
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData

class GetPaymentMeansUseCase(
    private val repository: PaymentMeansRepository,
) {
    fun execute(result: (TicketingResult<LordeNoPaymentMeansSystemsData, GetPaymentMeansError>) -> Unit) {
        repository.getPaymentMeans(result)
    }
}
