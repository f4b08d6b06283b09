package lordeno.request.command

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import utils.ContextOptionalParams
import utils.successStringInput

/**
 * A request that runs on the ticketing connection and reports through its own callbacks.
 */
abstract class RequestCommand {
    abstract fun execute(connection: TicketingConnection)
}

/**
 * Runs [action] on the bought product's data block; success gets the updated product.
 */
internal fun executeProductAction(
    connection: TicketingConnection,
    action: String,
    boughtProduct: BoughtProduct,
    contextOptionalParams: ContextOptionalParams,
    success: (BoughtProduct) -> Unit,
    error: (ErrorMsg) -> Unit,
) {
    val dataBlock = boughtProduct.dataBlock ?: return error(ErrorMsg.UnknownError("DataBlock is null"))
    connection.actionOnProduct(
        action,
        """{"datablock":${dataBlock.jsonDataAsString},"context":${contextOptionalParams.jsonDataAsString}}""",
        successStringInput("Action $action on product", success, error) { response ->
            response.dataAsStringFromResponse()?.let { BoughtProduct(DataBlock(it)) }
        },
        error
    )
}
