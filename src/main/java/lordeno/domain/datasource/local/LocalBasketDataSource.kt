/*
 * Local basket store keyed by media id plus optional customer and operator ids; answers arrive
 * through a CachedData callback rather than a return value.
 */
package lordeno.domain.datasource.local

import lordeno.domain.cache.CachedData
import lordeno.response.model.Basket

interface LocalBasketDataSource {
    fun clear()

    fun getBasket(mediaId: String, customerId: String?, operatorId: String?, result: (CachedData<Basket>) -> Unit)

    fun putBasket(basket: Basket, mediaId: String, customerId: String?, operatorId: String?, result: (CachedData<Basket>) -> Unit)
}
