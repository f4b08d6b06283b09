package lordeno.request.command

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.model.datablock.BoughtProduct
import utils.ContextOptionalParams

class CancelActionRequestCommand(
    private val boughtProduct: BoughtProduct,
    private val contextOptionalParams: ContextOptionalParams,
    private val success: (BoughtProduct) -> Unit,
    private val error: (ErrorMsg) -> Unit,
) : RequestCommand() {
    override fun execute(connection: TicketingConnection) {
        executeProductAction(connection, "cancel", boughtProduct, contextOptionalParams, success, error)
    }
}
