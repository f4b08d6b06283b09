/*
 * Passes plain proposal and update requests straight to the API, and for category proposals reads
 * and writes the local proposals cache, handing it the basket, main category, category and
 * operator.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkProposalDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.datasource.local.LocalProposalsDataSource
import lordeno.domain.repository.ProposalRepository
import lordeno.domain.toTicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.UpdateProposalError
import lordeno.response.model.Basket
import lordeno.response.model.Product
import lordeno.response.model.ProductsData

/**
 * The proposals of a category are cached per basket; other proposal requests go to the API.
 */
class RemoteAndLocalProposalsRepository(
    private val remote: TicketingSdkProposalDataSource,
    private val local: LocalProposalsDataSource,
) : ProposalRepository {

    override fun clearProposalsListCache() {
        local.clear()
    }

    override fun getProposals(basket: Basket, filterProducts: List<Product>?, operatorId: String?, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit) {
        // Filtered and unfiltered proposal lists are never cached.
        remote.getProposals(basket, filterProducts, operatorId, success, error)
    }

    override fun getProposalsByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, noCache: Boolean, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit) {
        // fetch is shared by the noCache path and the cache-miss path; it caches the answer before
        // passing it to success, ignoring the cache write's callback.
        val fetch = {
            remote.getProposalsByCategory(basket, mainCategoryName, categoryName, operatorId, { productsData ->
                local.putProposalsListByCategory(basket, mainCategoryName, categoryName, operatorId, productsData) { }
                success(productsData)
            }, error)
        }
        // noCache skips the cache read only; the fetched list is still written to the cache.
        if (noCache) {
            fetch()
            return
        }
        local.getProposalsListByCategory(basket, mainCategoryName, categoryName, operatorId) { cached ->
            cached.data?.let(success) ?: fetch()
        }
    }

    override fun updateProposal(proposal: Product, result: (TicketingResult<Product, UpdateProposalError>) -> Unit) {
        // Errors go through toTicketingResult, so EmptyResponse and JsonParse become a Failure and
        // others an UpdateProposalError.
        remote.updateProposal(proposal, { result(Success(it)) }) { result(it.toTicketingResult(::UpdateProposalError)) }
    }
}
