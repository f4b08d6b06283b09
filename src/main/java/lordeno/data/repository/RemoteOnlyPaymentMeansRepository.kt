/*
 * Fetches payment means from the API without caching; an EmptyResponse or JsonParse error becomes
 * a Failure and any other error a FunctionalError holding GetPaymentMeansError.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkPaymentMeanDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.repository.PaymentMeansRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetPaymentMeansError
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData

class RemoteOnlyPaymentMeansRepository(
    private val remote: TicketingSdkPaymentMeanDataSource,
) : PaymentMeansRepository {

    override fun getPaymentMeans(result: (TicketingResult<LordeNoPaymentMeansSystemsData, GetPaymentMeansError>) -> Unit) {
        remote.getPaymentMeans({ result(Success(it)) }) { result(it.toTicketingResult(::GetPaymentMeansError)) }
    }
}
