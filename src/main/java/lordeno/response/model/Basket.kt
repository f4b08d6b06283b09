/*
 * Basket reads its fields from the stored JSON on every access, so values set through
 * setJsonElement show at once.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class Basket(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val signature: String?
        get() = getString("signature")

    val basketStatus: String?
        get() = getString("status")

    /**
     * Null when the key is missing or JSON null, but an empty list when the value is an empty
     * array or not an array at all.
     */
    val products: List<Product>?
        get() = if (hasKey("products")) getList("products", ::Product) else null

    val media: Media?
        get() = getObjectString("media")?.let(::Media)
}
