package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * A service that a product links to, named by its code and operator.
 */
class LinkedService(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val code: String?
        get() = getString("code")

    val operatorId: String?
        get() = getString("operatorId")
}
