/*
 * Answers proposal-info requests from the local store only, never from the API.
 */
package lordeno.data.repository

import lordeno.domain.FunctionalError
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.datasource.local.LocalDataBlockDataSource
import lordeno.domain.repository.DataBlockRepository
import lordeno.response.ErrorMsg
import lordeno.response.error.GetProposalInfoError
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

/**
 * Reads the stored proposal info only; without one the proposal is reported as not found.
 */
class LocalOnlyDataBlockRepository(
    private val local: LocalDataBlockDataSource,
) : DataBlockRepository {

    override fun getProposalInfo(boughtProduct: BoughtProduct, result: (TicketingResult<DataBlockInfo, GetProposalInfoError>) -> Unit) {
        // A stored info becomes Success; with none the result is a FunctionalError wrapping
        // ProposalNotFound, so this repository never yields a Failure.
        local.getProposalInfo(boughtProduct) { cached ->
            result(
                cached.data?.let { Success(it) }
                    ?: FunctionalError(GetProposalInfoError(ErrorMsg.ProposalNotFound("No stored proposal info")))
            )
        }
    }
}
