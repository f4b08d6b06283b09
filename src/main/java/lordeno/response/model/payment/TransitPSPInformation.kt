/*
 * Carries its response JSON in the base, adding no accessors of its own.
 */
package lordeno.response.model.payment

import lordeno.response.json.TicketingResponseData

class TransitPSPInformation(jsonData: String? = null) : TicketingResponseData(jsonData)
