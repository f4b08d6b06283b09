/*
 * Keeps proposal lists in a map keyed by the full identifier, and remembers the last basket
 * signature and media seen by a put. Only puts go through mapForScope, so only a put can wipe the
 * map, while reads just look up the key.
 */
package lordeno.data.cache.proposals

import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.response.model.ProductsData

/**
 * Cache en mémoire des listes de propositions, indexées par
 * [ProposalsCacheIdentifier]. Il est vidé lors d'un ajout lorsque la
 * signature et le média du panier diffèrent tous deux des précédents.
 */
internal class ProposalsCacheStore {
    private var cachedSignature: String? = null
    private var cachedMedia: String? = null
    private val entries = mutableMapOf<ProposalsCacheIdentifier, CachedTicketingResponse<ProductsData>>()

    private fun mapForScope(basketSignature: String, basketMedia: String): MutableMap<ProposalsCacheIdentifier, CachedTicketingResponse<ProductsData>> {
        // Both values must differ before the map is cleared. With (S1, M1) remembered, a put for
        // (S2, M1) keeps the old entries and the remembered pair stays (S1, M1). Starting from two
        // nulls, the first put records its own pair.
        if (basketMedia != cachedMedia && basketSignature != cachedSignature) {
            cachedSignature = basketSignature
            cachedMedia = basketMedia
            clear()
        }
        return entries
    }

    /**
     * Leaves the remembered signature and media as they are.
     */
    fun clear() {
        entries.clear()
    }

    fun getCachedProposals(identifier: ProposalsCacheIdentifier?): CachedData<ProductsData> =
        identifier?.let { entries[it] } ?: CachedTicketingResponse()

    fun putCachedProposals(identifier: ProposalsCacheIdentifier?, productsData: ProductsData): CachedData<ProductsData> {
        if (identifier == null) {
            return CachedTicketingResponse()
        }

        return mapForScope(identifier.basketSignature, identifier.basketMedia).let {
            // A put for an identifier that is already present replaces its entry with a fresh
            // wrapper.
            it[identifier] = CachedTicketingResponse<ProductsData>().apply { put(productsData) }
            it[identifier] ?: CachedTicketingResponse()
        }
    }
}
