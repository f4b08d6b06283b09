/*
 * Sends each proposals DAO call straight to one ProposalsCacheStore. Because this is a Kotlin
 * object, the whole process shares that single store.
 */
package lordeno.data.cache.proposals

import lordeno.domain.cache.CachedData
import lordeno.domain.cache.proposals.ProposalsDAO
import lordeno.response.model.ProductsData

object InMemoryProposalsDAO : ProposalsDAO {

    /**
     * Every caller shares this store, so a clear from any caller empties the proposals for all of
     * them.
     */
    private val cache = ProposalsCacheStore()

    override fun clear() {
        cache.clear()
    }

    override fun getProposalsListByCategory(proposalsCacheIdentifier: ProposalsCacheIdentifier?): CachedData<ProductsData> {
        return cache.getCachedProposals(proposalsCacheIdentifier)
    }

    override fun putProposalsListByCategory(proposalsCacheIdentifier: ProposalsCacheIdentifier?, productsData: ProductsData): CachedData<ProductsData> {
        return cache.putCachedProposals(proposalsCacheIdentifier, productsData)
    }
}
