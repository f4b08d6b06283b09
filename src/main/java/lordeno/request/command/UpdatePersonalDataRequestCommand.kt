/*
 * A product action named updatePersonalData whose context is a new ContextOptionalParams with the
 * given personal data attached; it sends and parses exactly like the other product actions.
 */
package lordeno.request.command

import lordeno.request.model.PersonalData
import lordeno.response.ErrorMsg
import lordeno.response.model.datablock.BoughtProduct
import utils.ContextOptionalParams
import utils.attachPersonalData

class UpdatePersonalDataRequestCommand(
    boughtProduct: BoughtProduct,
    personalData: PersonalData,
    success: (BoughtProduct) -> Unit,
    error: (ErrorMsg) -> Unit,
) : ProductActionRequestCommand("updatePersonalData", boughtProduct, ContextOptionalParams().attachPersonalData(personalData), success, error)
