/*
 * Services are Products, built from the "services" entries on each access.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class ServicesData(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val services: List<Product>
        get() = getList("services", ::Product)
}
