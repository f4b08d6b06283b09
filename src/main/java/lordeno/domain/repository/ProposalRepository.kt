/*
 * Proposal access for the domain layer: lists are read for a basket, either with an optional
 * product filter or by main category and category name, with a cache that can be cleared. List
 * reads use separate success and ErrorMsg callbacks, while an update reports one TicketingResult
 * with UpdateProposalError.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.UpdateProposalError
import lordeno.response.model.Basket
import lordeno.response.model.Product
import lordeno.response.model.ProductsData

interface ProposalRepository {
    fun clearProposalsListCache()

    fun getProposals(basket: Basket, filterProducts: List<Product>?, operatorId: String?, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit)

    fun getProposalsByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, noCache: Boolean, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit)

    fun updateProposal(proposal: Product, result: (TicketingResult<Product, UpdateProposalError>) -> Unit)
}
