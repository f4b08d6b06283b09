/*
 * Gets, creates and changes baskets through the API data source, and keeps the basket returned by
 * creation in the local basket cache. Only createBasket writes that cache; product changes, resets
 * and distributions go straight to the API and leave the cached entry as it was.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkBasketDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.datasource.local.LocalBasketDataSource
import lordeno.domain.repository.BasketRepository
import lordeno.domain.toTicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.AddProductToBasketError
import lordeno.response.model.Basket
import lordeno.response.model.DistributeResponse
import lordeno.response.model.Product

/**
 * Baskets come from the ticketing API; the medium's basket is kept in the local cache and read
 * from it unless noCache is set.
 */
class RemoteAndLocalBasketRepository(
    private val remote: TicketingSdkBasketDataSource,
    private val local: LocalBasketDataSource,
) : BasketRepository {

    override fun clearBasketCache() {
        local.clear()
    }

    override fun getBasket(mediaId: String, customerId: String?, operatorId: String?, noCache: Boolean, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        // noCache skips the cache read but still caches the newly created basket.
        if (noCache) {
            createBasket(mediaId, customerId, operatorId, success, error)
            return
        }
        // On a cache miss a basket is created remotely, which also fills the cache for the next
        // call with the same media, customer and operator.
        local.getBasket(mediaId, customerId, operatorId) { cached ->
            cached.data?.let(success) ?: createBasket(mediaId, customerId, operatorId, success, error)
        }
    }

    override fun createBasket(mediaId: String, customerId: String?, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        remote.createBasket(mediaId, customerId, operatorId, { basket ->
            local.putBasket(basket, mediaId, customerId, operatorId) { }
            // The basket is cached before success runs, and the cache write's own callback is
            // ignored.
            success(basket)
        }, error)
    }

    override fun addProductToBasket(basket: Basket, product: Product, operatorId: String?, result: (TicketingResult<Basket, AddProductToBasketError>) -> Unit) {
        remote.addProductToBasket(basket, product, operatorId, { result(Success(it)) }) {
            // EmptyResponse and JsonParse errors become a Failure; any other error becomes a
            // FunctionalError wrapping AddProductToBasketError.
            result(it.toTicketingResult(::AddProductToBasketError))
        }
    }

    override fun removeProductFromBasket(productId: String, basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        remote.removeProductFromBasket(productId, basket, operatorId, success, error)
    }

    override fun resetBasket(basket: Basket, operatorId: String?, success: (Basket) -> Unit, error: (ErrorMsg) -> Unit) {
        remote.resetBasket(basket, operatorId, success, error)
    }

    override fun distributeBasket(basket: Basket, cardUid: String?, operatorId: String?, success: (DistributeResponse) -> Unit, error: (ErrorMsg) -> Unit) {
        remote.distributeBasket(basket, cardUid, operatorId, success, error)
    }
}
