/*
 * Carries one point of interest's JSON, adding no accessors of its own.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class PointOfInterest(jsonData: String? = null) : TicketingResponseData(jsonData)
