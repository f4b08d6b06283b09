package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * The actions history of a medium.
 */
class HistoriesData(jsonData: String? = null) : TicketingResponseData(jsonData)
