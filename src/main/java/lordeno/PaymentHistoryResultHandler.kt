/*
 * Routes a payment history TicketingResult to exactly one of two callbacks: data goes to
 * onSuccess, otherwise an ErrorMsg goes to onError.
 */
package lordeno

import lordeno.domain.Failure
import lordeno.domain.FunctionalError
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.GetPaymentHistoryError
import lordeno.response.model.payment.LordeNoPaymentHistoryData

class PaymentHistoryResultHandler(
    private val onSuccess: (LordeNoPaymentHistoryData) -> Unit,
    private val onError: (ErrorMsg) -> Unit
) {

    fun handlePaymentHistoryResult(result: TicketingResult<LordeNoPaymentHistoryData, GetPaymentHistoryError>) {
        // A FunctionalError that still carries data counts as success. Only when it has no data is
        // its error message reported. A Failure becomes a fixed JsonParse message.
        when (result) {
            is Success -> onSuccess(result.data)
            is FunctionalError -> result.data?.let(onSuccess) ?: onError(result.error.errorMsg)
            is Failure -> onError(ErrorMsg.JsonParse("Failed to get payment history"))
        }
    }
}
