/*
 * Local store of CategoriesData per optional operator id, reporting each read or write through a
 * callback taking CachedData.
 */
package lordeno.domain.datasource.local

import lordeno.domain.cache.CachedData
import lordeno.response.model.CategoriesData

interface LocalCategoriesDataSource {
    fun getCategories(operatorId: String?, result: (CachedData<CategoriesData>) -> Unit)

    fun putCategories(operatorId: String?, categories: CategoriesData, result: (CachedData<CategoriesData>) -> Unit)
}
