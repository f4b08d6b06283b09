package lordeno

import lordeno.response.model.Product
import lordeno.response.model.ProductsData
import utils.orderNewsProposalListByDate

/**
 * Forwards the [ProductsData] in chronological order through the operation provided in the
 * constructor.
 */
class ProductsByDateForwarder(private val callback: (List<Product>) -> Unit) {
    @Suppress("UNUSED_PARAMETER")
    fun accept(data: ProductsData, mainCategoryName: String, categoryName: String) {
        // mainCategoryName and categoryName are accepted but ignored; the ordering depends only on the
        // products.
        callback(data.allProducts.orderNewsProposalListByDate())
    }
}
