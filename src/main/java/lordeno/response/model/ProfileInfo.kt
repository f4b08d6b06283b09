package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * The profile information part of a customer profile.
 */
class ProfileInfo(jsonData: String? = null) : TicketingResponseData(jsonData)
