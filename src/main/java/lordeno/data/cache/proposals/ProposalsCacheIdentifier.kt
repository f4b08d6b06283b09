package lordeno.data.cache.proposals

/**
 * Identité complète d'une entrée du cache des propositions : chaque
 * `(panier, catégorie, opérateur)` a sa propre entrée.
 */
data class ProposalsCacheIdentifier(
    val basketSignature: String,
    val basketMedia: String,
    val operatorId: String?,
    val mainCategoryName: String,
    val categoryName: String,
)
