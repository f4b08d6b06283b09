/*
 * Passes category reads and writes, keyed by operatorId, straight to a CategoriesDAO and gives the
 * DAO's result to the callback synchronously.
 */
package lordeno.data.datasource.local

import lordeno.domain.cache.CachedData
import lordeno.domain.cache.CategoriesDAO
import lordeno.domain.datasource.local.LocalCategoriesDataSource
import lordeno.response.model.CategoriesData

class LocalStorageCategoriesDataSource(private val dao: CategoriesDAO) : LocalCategoriesDataSource {

    override fun getCategories(operatorId: String?, result: (CachedData<CategoriesData>) -> Unit) {
        result.invoke(dao.get(operatorId))
    }

    override fun putCategories(
        operatorId: String?,
        categories: CategoriesData,
        result: (CachedData<CategoriesData>) -> Unit
    ) {
        // Nothing is filtered here: every categories value reaches the DAO, with any operatorId
        // including null.
        result.invoke(dao.put(operatorId, categories))
    }
}
