/*
 * Fetches the POI configuration, with no arguments, and parses the answer's data string into
 * PoiConfig; the one error callback serves both request and parsing failures.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.poi.PoiConfig
import utils.successStringInput

class TicketingSdkPoiDataSource(private val connection: TicketingConnection) {

    fun getPoiConfig(success: (PoiConfig) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getPoiConfig(
            successStringInput("Get poi config", success, error) { it.dataAsStringFromResponse()?.let(::PoiConfig) },
            error
        )
    }
}
