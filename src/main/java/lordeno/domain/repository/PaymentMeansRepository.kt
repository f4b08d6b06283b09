/*
 * Fetches the payment means systems data without parameters; the outcome comes through a
 * TicketingResult callback with GetPaymentMeansError.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetPaymentMeansError
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData

interface PaymentMeansRepository {
    fun getPaymentMeans(result: (TicketingResult<LordeNoPaymentMeansSystemsData, GetPaymentMeansError>) -> Unit)
}
