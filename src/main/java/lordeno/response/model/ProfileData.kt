package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * A customer profile held by a third party service.
 */
class ProfileData(jsonData: String? = null) : TicketingResponseData(jsonData)
