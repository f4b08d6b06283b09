package lordeno.response.model.poi

import lordeno.response.json.TicketingResponseData

/**
 * The points of interest configuration of the ticketing API.
 */
class PoiConfig(jsonData: String? = null) : TicketingResponseData(jsonData)
