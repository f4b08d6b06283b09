package lordeno.response.model.options

import lordeno.response.json.TicketingResponseData

/**
 * The options of a product: its layout type and data items.
 */
open class Options(jsonData: String? = null) : TicketingResponseData(jsonData)
