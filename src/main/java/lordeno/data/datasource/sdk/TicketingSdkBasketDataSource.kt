/*
 * Builds JSON bodies for the basket requests and sends them through the connection, turning each
 * answer's data string into a Basket, or a DistributeResponse for a distribution. Every method
 * hands the same error callback both to the response parser and to the connection, so failures of
 * either kind reach the caller there.
 */
package lordeno.data.datasource.sdk

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.Basket
import lordeno.response.model.DistributeResponse
import lordeno.response.model.Product
import utils.ContextOptionalParams
import utils.attachDistributeOptionalParams
import utils.successStringInput

/**
 * Basket requests of the ticketing API.
 */
class TicketingSdkBasketDataSource(private val connection: TicketingConnection) {

    /**
     * Wraps the caller's callbacks so the answer's data string is parsed into a Basket; a missing
     * data string gives null to successStringInput.
     */
    private fun basketCallback(description: String, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) =
        successStringInput(description, success, error) { response ->
            response.dataAsStringFromResponse()?.let(::Basket)
        }

    /**
     * The API answers a create with the medium's current basket, made if there was none.
     */
    fun createBasket(mediaId: String, customerId: String?, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        val body = buildJsonObject {
            put("mediaId", mediaId)
            // A null customer id is written as a JSON null, not left out.
            put("customerId", customerId)
            put("mediaType", MEDIA_TYPE)
        }.toString()
        connection.createBasket(body, operatorId, basketCallback("Create basket", success, error), error)
    }

    fun addProductToBasket(basket: Basket, product: Product, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        // The basket and product JSON are spliced in as text, so each jsonDataAsString must
        // already be valid JSON for the body to parse.
        val body = """{"basket":${basket.jsonDataAsString},"product":${product.jsonDataAsString}}"""
        connection.addProductToBasket(body, operatorId, basketCallback("Add product to basket", success, error), error)
    }

    fun removeProductFromBasket(productId: String, basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.removeProductFromBasket(productId, basketBody(basket), operatorId, basketCallback("Remove product from basket", success, error), error)
    }

    fun resetBasket(basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.resetBasket(basketBody(basket), operatorId, basketCallback("Reset basket", success, error), error)
    }

    fun distributeBasket(basket: Basket, cardUid: String?, operatorId: String?, success: (DistributeResponse) -> Unit, error: (ErrorMsg) -> Unit) {
        // The context object is built from ContextOptionalParams with the card UID attached.
        val context = ContextOptionalParams().attachDistributeOptionalParams(cardUid)
        val body = """{"basket":${basket.jsonDataAsString},"context":${context.jsonDataAsString}}"""
        connection.distributeBasket(
            body,
            operatorId,
            successStringInput("Distribute basket", success, error) { response ->
                response.dataAsStringFromResponse()?.let(::DistributeResponse)
            },
            error
        )
    }

    /**
     * Body shared by remove and reset, which send the basket alone.
     */
    private fun basketBody(basket: Basket) = """{"basket":${basket.jsonDataAsString}}"""

    private companion object {
        /**
         * Media type sent with every basket creation.
         */
        const val MEDIA_TYPE = "MOBILE"
    }
}
