package lordeno

import lordeno.response.model.ProductsData

/**
 * Captures localId and hashKey so a one-argument products callback can feed the three-argument
 * callback.
 */
internal class ProductsForwarder(
    private val callback: (ProductsData, String, String) -> Unit,
    private val localId: String,
    private val hashKey: String
) : (ProductsData) -> Unit {

    private fun forwardProducts(productsData: ProductsData) {
        callback(productsData, localId, hashKey)
    }

    override operator fun invoke(p1: ProductsData) {
        forwardProducts(p1)
    }
}
