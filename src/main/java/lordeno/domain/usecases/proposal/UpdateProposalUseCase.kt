/*
 * Holds one proposal and forwards it with the callback to ProposalRepository.updateProposal on
 * each execute.
 */
package lordeno.domain.usecases.proposal

import lordeno.domain.TicketingResult
import lordeno.domain.repository.ProposalRepository
import lordeno.response.error.UpdateProposalError
import lordeno.response.model.Product

class UpdateProposalUseCase(
    private val proposal: Product,
    private val repository: ProposalRepository,
) {
    fun execute(result: (TicketingResult<Product, UpdateProposalError>) -> Unit) {
        repository.updateProposal(proposal, result)
    }
}
