/*
 * Reads the "datablocks" list once, at construction, wrapping each entry in a DataBlock inside a
 * BoughtProduct.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock

class BoughtProductsData(jsonData: String? = null) : TicketingResponseData(jsonData) {
    var boughtProducts: List<BoughtProduct> = getList("datablocks") { BoughtProduct(DataBlock(it)) }
}
