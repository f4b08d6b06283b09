/*
 * Wraps one category's JSON; its name is read on each access.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class Category(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val name: String?
        get() = getString("name")
}
