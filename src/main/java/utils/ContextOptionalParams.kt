/*
 * Wraps optional context parameters as TicketingResponseData, optionally starting from a JSON
 * string.
 */
package utils

import lordeno.response.json.TicketingResponseData

class ContextOptionalParams(jsonData: String? = null) : TicketingResponseData(jsonData)
