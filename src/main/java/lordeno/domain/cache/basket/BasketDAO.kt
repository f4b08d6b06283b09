/*
 * Cache contract for baskets keyed by media id plus optional customer and operator ids, with clear
 * emptying it.
 */
package lordeno.domain.cache.basket

import lordeno.domain.cache.CachedData
import lordeno.response.model.Basket

interface BasketDAO {
    fun clear()

    fun get(mediaId: String, customerId: String?, operatorId: String?): CachedData<Basket>

    fun put(basket: Basket, mediaId: String, customerId: String?, operatorId: String?): CachedData<Basket>
}
