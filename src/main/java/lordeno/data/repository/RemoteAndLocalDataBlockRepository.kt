/*
 * Serves proposal info from the local store when present, otherwise fetches it from the API,
 * stores it, then delivers it.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkDataBlockDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.datasource.local.LocalDataBlockDataSource
import lordeno.domain.repository.DataBlockRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetProposalInfoError
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

/**
 * The stored proposal info of a data block is used when there is one; otherwise it is fetched
 * and stored.
 */
class RemoteAndLocalDataBlockRepository(
    private val remote: TicketingSdkDataBlockDataSource,
    private val local: LocalDataBlockDataSource,
) : DataBlockRepository {

    override fun getProposalInfo(boughtProduct: BoughtProduct, result: (TicketingResult<DataBlockInfo, GetProposalInfoError>) -> Unit) {
        // The labelled return ends the callback once stored info has been delivered, so no request
        // is sent.
        local.getProposalInfo(boughtProduct) { cached ->
            cached.data?.let { return@getProposalInfo result(Success(it)) }
            // A bought product without a data block yields an UnknownError from the data source,
            // which maps to a FunctionalError, not a Failure.
            remote.getProposalInfo(boughtProduct, { dataBlockInfo ->
                local.putProposalInfo(boughtProduct, dataBlockInfo) { }
                // The store write's own callback is ignored.
                result(Success(dataBlockInfo))
            }) { result(it.toTicketingResult(::GetProposalInfoError)) }
        }
    }
}
