/*
 * Holds one bought product and, on each execute, forwards it with the callback to
 * DataBlockRepository.getProposalInfo; results and errors pass through untouched.
 */
package lordeno.domain.usecases.datablock

import lordeno.domain.TicketingResult
import lordeno.domain.repository.DataBlockRepository
import lordeno.response.error.GetProposalInfoError
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

class GetProposalInfoUseCase(
    private val boughtProduct: BoughtProduct,
    private val repository: DataBlockRepository,
) {
    fun execute(result: (TicketingResult<DataBlockInfo, GetProposalInfoError>) -> Unit) {
        repository.getProposalInfo(boughtProduct, result)
    }
}
