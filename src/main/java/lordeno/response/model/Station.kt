/*
 * Wraps one station: id, latitude and longitude are read as strings on each access, not parsed
 * into numbers.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class Station(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val id: String?
        get() = getString("id")

    val latitude: String?
        get() = getString("latitude")

    val longitude: String?
        get() = getString("longitude")
}
