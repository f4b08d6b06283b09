/*
 * Holds the response JSON in its base and declares nothing beyond it.
 */
package lordeno.response.model.payment

import lordeno.response.json.TicketingResponseData

class LordeNoPaymentMeansSystemsData(jsonData: String? = null) : TicketingResponseData(jsonData)
