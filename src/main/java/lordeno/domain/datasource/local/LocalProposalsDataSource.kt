/*
 * Local store of ProductsData lists keyed by basket, main category name, category name and
 * optional operator id; put and get take these key parameters in the same order and answer through
 * a CachedData callback.
 */
package lordeno.domain.datasource.local

import lordeno.domain.cache.CachedData
import lordeno.response.model.Basket
import lordeno.response.model.ProductsData

interface LocalProposalsDataSource {
    fun clear()

    fun putProposalsListByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, productsData: ProductsData, result: (CachedData<ProductsData>) -> Unit)

    fun getProposalsListByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, result: (CachedData<ProductsData>) -> Unit)
}
