package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * Identifies the medium to issue; sent as the "media" of an issue request.
 */
class MediaIdentifier(jsonData: String? = null) : TicketingResponseData(jsonData)
