/*
 * Asks the API for the proposal info of a bought product's data block and parses the answer into
 * DataBlockInfo.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo
import utils.successStringInput

class TicketingSdkDataBlockDataSource(private val connection: TicketingConnection) {

    fun getProposalInfo(boughtProduct: BoughtProduct, success: (DataBlockInfo) -> Unit, error: (ErrorMsg) -> Unit) {
        // Without a data block the error callback gets an UnknownError at once and no request is
        // sent.
        val dataBlock = boughtProduct.dataBlock ?: return error(ErrorMsg.UnknownError("DataBlock is null"))
        connection.getProposalInfo(
            """{"datablock":${dataBlock.jsonDataAsString}}""",
            successStringInput("Get proposal info", success, error) { it.dataAsStringFromResponse()?.let(::DataBlockInfo) },
            error
        )
    }
}
