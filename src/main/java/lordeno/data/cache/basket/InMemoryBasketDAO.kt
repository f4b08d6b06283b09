/*
 * Keeps one basket entry per media, customer and operator triple in a map, with every access
 * locked on the object; a null customer or operator is a distinct key part.
 */
package lordeno.data.cache.basket

import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.basket.BasketDAO
import lordeno.response.model.Basket

/**
 * One basket per (media, customer, operator), held for the whole process.
 */
object InMemoryBasketDAO : BasketDAO {

    private val baskets = mutableMapOf<Triple<String, String?, String?>, CachedTicketingResponse<Basket>>()

    @Synchronized
    override fun clear() {
        baskets.clear()
    }

    /**
     * A miss returns a new empty entry without storing it.
     */
    @Synchronized
    override fun get(mediaId: String, customerId: String?, operatorId: String?): CachedData<Basket> =
        baskets[Triple(mediaId, customerId, operatorId)] ?: CachedTicketingResponse()

    @Synchronized
    override fun put(basket: Basket, mediaId: String, customerId: String?, operatorId: String?): CachedData<Basket> =
        CachedTicketingResponse<Basket>().apply { put(basket) }.also {
            // Replaces any earlier entry under the same key.
            baskets[Triple(mediaId, customerId, operatorId)] = it
        }
}
