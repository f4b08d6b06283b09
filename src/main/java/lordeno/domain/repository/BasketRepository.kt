/*
 * Basket operations for the domain layer, all answering through callbacks instead of return
 * values. Most report through a success callback and an ErrorMsg callback, and the basket cache
 * can be cleared on its own.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.AddProductToBasketError
import lordeno.response.model.Basket
import lordeno.response.model.DistributeResponse
import lordeno.response.model.Product

interface BasketRepository {
    fun clearBasketCache()

    fun getBasket(mediaId: String, customerId: String?, operatorId: String?, noCache: Boolean, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit)

    fun createBasket(mediaId: String, customerId: String?, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit)

    /**
     * Unlike the other operations, the outcome arrives as one TicketingResult, so a refusal comes
     * as AddProductToBasketError rather than a bare ErrorMsg.
     */
    fun addProductToBasket(basket: Basket, product: Product, operatorId: String?, result: (TicketingResult<Basket, AddProductToBasketError>) -> Unit)

    fun removeProductFromBasket(productId: String, basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit)

    fun resetBasket(basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit)

    fun distributeBasket(basket: Basket, cardUid: String?, operatorId: String?, success: (DistributeResponse) -> Unit, error: (ErrorMsg) -> Unit)
}
