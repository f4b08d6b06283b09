package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * A medium (the phone) known to the ticketing API.
 */
class Media(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val mediaId: String?
        get() = getString("mediaId")
}
