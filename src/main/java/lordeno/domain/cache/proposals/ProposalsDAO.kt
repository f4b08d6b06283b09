/*
 * Reads and stores ProductsData lists under a ProposalsCacheIdentifier that may be null, with
 * CachedData as the answer of both, plus clear for the whole store.
 */
package lordeno.domain.cache.proposals

import lordeno.data.cache.proposals.ProposalsCacheIdentifier
import lordeno.domain.cache.CachedData
import lordeno.response.model.ProductsData

interface ProposalsDAO {
    fun clear()

    fun getProposalsListByCategory(proposalsCacheIdentifier: ProposalsCacheIdentifier?): CachedData<ProductsData>

    fun putProposalsListByCategory(proposalsCacheIdentifier: ProposalsCacheIdentifier?, productsData: ProductsData): CachedData<ProductsData>
}
