package lordeno.response.model.datablock.options

import lordeno.response.model.options.Options

/**
 * Options of a news link; the publication date is an ISO-8601 instant.
 */
class HttpLinkSpecialParams(jsonData: String? = null) : Options(jsonData) {
    val publicationDate: String?
        get() = getString("publicationDate")
}
