package lordeno.response.model.options.block

import lordeno.response.json.TicketingResponseData

/**
 * A single sign-on action of a service: the parameters its callback URL fills.
 */
class SsoActionBlockOption(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val callbackParams: List<String>?
        get() = if (hasKey("callbackParams")) getList("callbackParams") { it } else null
}
