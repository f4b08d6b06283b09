/*
 * Cache contract for categories per operator id, where null is an accepted key.
 */
package lordeno.domain.cache

import lordeno.response.model.CategoriesData

interface CategoriesDAO {
    fun get(operatorId: String?): CachedData<CategoriesData>

    fun put(operatorId: String?, categories: CategoriesData): CachedData<CategoriesData>
}
