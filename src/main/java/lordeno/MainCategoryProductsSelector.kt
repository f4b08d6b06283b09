/*
 * Picks the products of one MainCategory out of products grouped by category and passes them to
 * the callback.
 */
package lordeno

import lordeno.response.model.MainCategory
import lordeno.response.model.ProductsDataByCategories
import lordeno.response.model.ProductsDataByMainCategory

internal class MainCategoryProductsSelector(
    private val callback: (ProductsDataByMainCategory) -> Unit,
    private val mainCategory: MainCategory
) : (ProductsDataByCategories) -> Unit {

    private fun selectMainCategory(productsDataByCategories: ProductsDataByCategories) {
        // A category missing from the map yields a default-constructed ProductsDataByMainCategory
        // instead of null, so the callback is invoked on every call.
        callback(productsDataByCategories.productsByMainCategories[mainCategory] ?: ProductsDataByMainCategory())
    }

    override operator fun invoke(p1: ProductsDataByCategories) {
        selectMainCategory(p1)
    }
}
