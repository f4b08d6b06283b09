package lordeno.response.model.datablock

import lordeno.response.json.TicketingResponseData
import lordeno.response.model.Product

/**
 * The content of a data block: its type, its status and the product it was made from.
 */
class DataBlockContent(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val type: String?
        get() = getString("type")

    val dataBlockStatus: String?
        get() = getString("status")

    val dataBlockData: Product?
        get() = getObjectString("data")?.let(::Product)
}
