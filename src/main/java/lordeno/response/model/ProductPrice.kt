/*
 * Carries its JSON through the shared base, adding no accessors of its own.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class ProductPrice(jsonData: String? = null) : TicketingResponseData(jsonData)
