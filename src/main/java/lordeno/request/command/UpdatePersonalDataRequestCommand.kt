package lordeno.request.command

import lordeno.connection.TicketingConnection
import lordeno.request.model.PersonalData
import lordeno.response.ErrorMsg
import lordeno.response.model.datablock.BoughtProduct
import utils.ContextOptionalParams
import utils.attachPersonalData

class UpdatePersonalDataRequestCommand(
    private val boughtProduct: BoughtProduct,
    private val personalData: PersonalData,
    private val success: (BoughtProduct) -> Unit,
    private val error: (ErrorMsg) -> Unit,
) : RequestCommand() {
    override fun execute(connection: TicketingConnection) {
        executeProductAction(
            connection,
            "updatePersonalData",
            boughtProduct,
            ContextOptionalParams().attachPersonalData(personalData),
            success,
            error
        )
    }
}
