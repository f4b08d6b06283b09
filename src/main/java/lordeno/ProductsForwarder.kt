package lordeno

import lordeno.response.model.ProductsData

/**
 * Captures mainCategoryName and categoryName so a one-argument products callback can feed the three-argument
 * callback.
 */
internal class ProductsForwarder(
    private val callback: (ProductsData, String, String) -> Unit,
    private val mainCategoryName: String,
    private val categoryName: String
) : (ProductsData) -> Unit {

    private fun forwardProducts(productsData: ProductsData) {
        callback(productsData, mainCategoryName, categoryName)
    }

    override operator fun invoke(p1: ProductsData) {
        forwardProducts(p1)
    }
}
