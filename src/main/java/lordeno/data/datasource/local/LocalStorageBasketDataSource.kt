/*
 * Stores baskets in a BasketDAO only when they pass a storability check. DAO results reach callers
 * through callbacks that run before each method returns.
 */
package lordeno.data.datasource.local

import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.basket.BasketDAO
import lordeno.domain.datasource.local.LocalBasketDataSource
import lordeno.response.model.Basket

class LocalStorageBasketDataSource(private val dao: BasketDAO) : LocalBasketDataSource {

    /**
     * A basket is storable when its JSON is non-empty, it has a signature, its status is
     * NOT_DISTRIBUTED and it has no products (null or an empty list).
     */
    private fun isStorable(basket: Basket): Boolean = basket.jsonDataAsString.isNotEmpty()
            && basket.signature != null
            && basket.basketStatus == "NOT_DISTRIBUTED"
            && (basket.products == null || basket.products?.isEmpty() == true)

    override fun clear() {
        dao.clear()
    }

    override fun getBasket(mediaId: String, customerId: String?, operatorId: String?, result: (CachedData<Basket>) -> Unit) {
        result.invoke(dao.get(mediaId, customerId, operatorId))
    }

    override fun putBasket(basket: Basket, mediaId: String, customerId: String?, operatorId: String?, result: (CachedData<Basket>) -> Unit) {
        // A rejected basket gets a new CachedTicketingResponse and the DAO is not called. The
        // mediaId argument must match the basket's own media id.
        if (mediaId.isEmpty() || !isStorable(basket) || mediaId != basket.media?.mediaId) {
            result.invoke(CachedTicketingResponse())
            return
        }
        result.invoke(dao.put(basket, mediaId, customerId, operatorId))
    }
}
