/*
 * Builds a Station for each "stations" entry on every access.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class StationsResponse(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val stations: List<Station>
        get() = getList("stations", ::Station)
}
