/*
 * Holds its JSON through the base class with no accessors added.
 */
package lordeno.response.model.payment

import lordeno.response.json.TicketingResponseData

class LordeNoPaymentSummaryData(jsonData: String? = null) : TicketingResponseData(jsonData)
