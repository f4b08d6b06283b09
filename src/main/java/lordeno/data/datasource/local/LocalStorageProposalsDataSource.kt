/*
 * Adapts basket-based calls to the ProposalsDAO by turning each basket, category pair and operator
 * into a ProposalsCacheIdentifier. When no identifier can be built, or a put is rejected, the
 * callback gets a new CachedTicketingResponse and the DAO is left untouched.
 */
package lordeno.data.datasource.local

import lordeno.data.cache.CachedTicketingResponse
import lordeno.data.cache.proposals.ProposalsCacheIdentifier
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.proposals.ProposalsDAO
import lordeno.domain.datasource.local.LocalProposalsDataSource
import lordeno.response.model.Basket
import lordeno.response.model.ProductsData

/**
 * Construit l'identifiant de cache d'une liste de propositions. Retourne
 * `null` si le panier n'a pas de signature ou pas de média.
 */
private fun buildIdentifier(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?): ProposalsCacheIdentifier? {
    val signature = basket.signature ?: return null
    // The media id becomes basketMedia, which the store compares on each put to decide whether to
    // clear.
    val mediaId = basket.media?.mediaId ?: return null
    return ProposalsCacheIdentifier(signature, mediaId, operatorId, mainCategoryName, categoryName)
}

class LocalStorageProposalsDataSource(private val dao: ProposalsDAO) : LocalProposalsDataSource {

    override fun clear() {
        dao.clear()
    }

    override fun putProposalsListByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, productsData: ProductsData, result: (CachedData<ProductsData>) -> Unit) {
        // Lists with no products or with any errors are not written to the DAO.
        if (productsData.allProducts.isEmpty() || productsData.errors.isNotEmpty()) {
            result.invoke(CachedTicketingResponse())
            return
        }
        result.invoke(buildIdentifier(basket, mainCategoryName, categoryName, operatorId)?.let { dao.putProposalsListByCategory(it, productsData) } ?: CachedTicketingResponse())
    }

    override fun getProposalsListByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, result: (CachedData<ProductsData>) -> Unit) {
        // The lookup uses the same identifier fields as the put, so a different operatorId or
        // category name reads a separate entry.
        result.invoke(buildIdentifier(basket, mainCategoryName, categoryName, operatorId)?.let { dao.getProposalsListByCategory(it) } ?: CachedTicketingResponse())
    }
}
