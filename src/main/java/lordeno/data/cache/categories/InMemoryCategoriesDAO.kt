/*
 * Keeps one categories entry per operator in a map, with each access locked on the object; a null
 * operator id is a key of its own.
 */
package lordeno.data.cache.categories

import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.CategoriesDAO
import lordeno.response.model.CategoriesData

/**
 * The categories of each operator, held for the whole process.
 */
object InMemoryCategoriesDAO : CategoriesDAO {

    private val categories = mutableMapOf<String?, CachedTicketingResponse<CategoriesData>>()

    /**
     * A miss returns an empty entry that is not stored.
     */
    @Synchronized
    override fun get(operatorId: String?): CachedData<CategoriesData> =
        categories[operatorId] ?: CachedTicketingResponse()

    @Synchronized
    override fun put(operatorId: String?, categories: CategoriesData): CachedData<CategoriesData> =
        CachedTicketingResponse<CategoriesData>().apply { put(categories) }.also {
            // this.categories names the map, since the parameter shadows it.
            this.categories[operatorId] = it
        }
}
