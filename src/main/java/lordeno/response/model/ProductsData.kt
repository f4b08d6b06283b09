/*
 * Builds a Product for each "products" entry again on every access.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class ProductsData(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val allProducts: List<Product>
        get() = getList("products", ::Product)
}
