/*
 * On an error, this still delivers the products it was built with, paired with default-constructed
 * CategoriesData.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.CategoriesData
import lordeno.response.model.ProductsData
import lordeno.response.model.ProductsDataByCategories

internal class ProductsFallbackRelay(
    private val callback: (ProductsDataByCategories) -> Unit,
    private val products: ProductsData
) : (ErrorMsg) -> Unit {

    private fun onProductsError(error: ErrorMsg) {
        // The ErrorMsg itself is not passed on, so the callback receives no indication that the
        // categories failed.
        callback(
            ProductsDataByCategories(
                products,
                CategoriesData()
            )
        )
    }

    override operator fun invoke(p1: ErrorMsg) {
        onProductsError(p1)
    }
}
