package lordeno.response.model

import lordeno.response.json.TicketingResponseData
import lordeno.response.json.asText

/**
 * Names the proposal that a point of interest sells, and the parameter values to set on it.
 */
class ProposalPoiAssociation(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val mainCategory: String?
        get() = getString("mainCategory")

    val category: String?
        get() = getString("category")

    val code: String?
        get() = getString("code")

    val operatorId: String?
        get() = getString("operatorId")

    val parametersValues: Map<String, String>
        get() = getMapFromJsonObject("parametersValues") { it.asText() ?: "" }
}
