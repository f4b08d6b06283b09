package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * The answer to a basket distribution.
 */
class DistributeResponse(jsonData: String? = null) : TicketingResponseData(jsonData)
