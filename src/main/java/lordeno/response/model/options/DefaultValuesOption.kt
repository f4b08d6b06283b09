/*
 * Wraps one default-value option; defaultValue is read on each access.
 */
package lordeno.response.model.options

import lordeno.response.json.TicketingResponseData

class DefaultValuesOption(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val defaultValue: String?
        get() = getString("defaultValue")
}
