/*
 * Holds its JSON in the base class and adds no accessors of its own.
 */
package lordeno.response.model.payment

import lordeno.response.json.TicketingResponseData

class LordeNoPaymentHistoryData(jsonData: String? = null) : TicketingResponseData(jsonData)
