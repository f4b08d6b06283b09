/*
 * Getters read a data block's fields on each access, and the nested "content" object becomes a
 * DataBlockContent. Both helpers hand two identifiers to a callback instead of returning them.
 */
package lordeno.response.model.datablock

import lordeno.response.json.TicketingResponseData

/**
 * A data block: what the ticketing API holds of a bought product.
 */
class DataBlock(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val dataBlockId: String?
        get() = getString("id")

    val dataBlockOperatorId: String?
        get() = getString("operatorId")

    val dataBlockType: String?
        get() = getString("type")

    val dataBlockCategory: String?
        get() = getString("category")

    val customerId: String?
        get() = getString("customerId")

    val dataBlockContent: DataBlockContent?
        get() = getObjectString("content")?.let(::DataBlockContent)
}

/**
 * Passes the code and operator of the product inside the content. Both are null when the content
 * or its data is null.
 */
fun DataBlock.getCodeAndOperatorId(result: (code: String?, operatorId: String?) -> Unit) {
    val data = dataBlockContent?.dataBlockData
    result(data?.code, data?.operatorId)
}

/**
 * Passes the block's own id and operator, not those of the product held in its content.
 */
fun getIdAndOperatorId(dataBlock: DataBlock, result: (id: String?, operatorId: String?) -> Unit) {
    result(dataBlock.dataBlockId, dataBlock.dataBlockOperatorId)
}
