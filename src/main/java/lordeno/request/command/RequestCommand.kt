/*
 * Commands that run one request on a TicketingConnection and report through callbacks kept from
 * construction. The product action base wraps the bought product's data block and the context
 * parameters into one JSON body and sends it under an action name. It then turns the "data" part
 * of the response back into a BoughtProduct; the subclasses below differ only in the action name
 * they fix.
 */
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
abstract class ProductActionRequestCommand(
    private val action: String,
    private val boughtProduct: BoughtProduct,
    private val contextOptionalParams: ContextOptionalParams,
    private val success: (BoughtProduct) -> Unit,
    private val error: (ErrorMsg) -> Unit,
) : RequestCommand() {
    override fun execute(connection: TicketingConnection) {
        // Without a data block nothing is sent: error receives an UnknownError and execute returns
        // at once.
        val dataBlock = boughtProduct.dataBlock ?: return error(ErrorMsg.UnknownError("DataBlock is null"))
        // Both parts are spliced in as raw JSON text, so a data block {"id":"a"} and context text
        // C give {"datablock":{"id":"a"},"context":C}. The mapper yields null when the response is
        // not a JSON object or has no "data".
        connection.actionOnProduct(
            action,
            """{"datablock":${dataBlock.jsonDataAsString},"context":${contextOptionalParams.jsonDataAsString}}""",
            successStringInput("Action $action on product", success, error) { response ->
                response.dataAsStringFromResponse()?.let { BoughtProduct(DataBlock(it)) }
            },
            error
        )
    }
}

/**
 * Alert, cancel, extend, start and stop share the base's request and parsing and differ only in
 * the action string.
 */
class AlertActionRequestCommand(product: BoughtProduct, params: ContextOptionalParams, success: (BoughtProduct) -> Unit, error: (ErrorMsg) -> Unit) :
    ProductActionRequestCommand("alert", product, params, success, error)

class CancelActionRequestCommand(product: BoughtProduct, params: ContextOptionalParams, success: (BoughtProduct) -> Unit, error: (ErrorMsg) -> Unit) :
    ProductActionRequestCommand("cancel", product, params, success, error)

class ExtendActionRequestCommand(product: BoughtProduct, params: ContextOptionalParams, success: (BoughtProduct) -> Unit, error: (ErrorMsg) -> Unit) :
    ProductActionRequestCommand("extend", product, params, success, error)

class StartActionRequestCommand(product: BoughtProduct, params: ContextOptionalParams, success: (BoughtProduct) -> Unit, error: (ErrorMsg) -> Unit) :
    ProductActionRequestCommand("start", product, params, success, error)

class StopActionRequestCommand(product: BoughtProduct, params: ContextOptionalParams, success: (BoughtProduct) -> Unit, error: (ErrorMsg) -> Unit) :
    ProductActionRequestCommand("stop", product, params, success, error)
