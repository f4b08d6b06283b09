/*
 * Looks up the DataBlockInfo of a bought product and reports it, or a GetProposalInfoError,
 * through one TicketingResult callback.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetProposalInfoError
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

interface DataBlockRepository {
    fun getProposalInfo(boughtProduct: BoughtProduct, result: (TicketingResult<DataBlockInfo, GetProposalInfoError>) -> Unit)
}
