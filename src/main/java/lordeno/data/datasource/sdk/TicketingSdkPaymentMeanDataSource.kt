/*
 * Fetches the payment means, which takes no operator or body, and parses the answer's data string
 * into LordeNoPaymentMeansSystemsData; parsing and request errors share one callback.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData
import utils.successStringInput

class TicketingSdkPaymentMeanDataSource(private val connection: TicketingConnection) {

    fun getPaymentMeans(success: (LordeNoPaymentMeansSystemsData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getPaymentMeans(
            successStringInput("Get payment means", success, error) { it.dataAsStringFromResponse()?.let(::LordeNoPaymentMeansSystemsData) },
            error
        )
    }
}
