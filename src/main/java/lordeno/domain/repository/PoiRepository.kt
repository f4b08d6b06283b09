/*
 * Fetches the PoiConfig; success or GetPoiConfigError arrives as one TicketingResult callback.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetPoiConfigError
import lordeno.response.model.poi.PoiConfig

interface PoiRepository {
    fun getPoiConfig(result: (TicketingResult<PoiConfig, GetPoiConfigError>) -> Unit)
}
