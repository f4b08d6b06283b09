package lordeno.response.model

/**
 * The products of one main category, by category name, in the order they came.
 */
class ProductsDataByMainCategory(
    val mainCategory: MainCategory? = null,
    val productsByCategory: Map<String, List<Product>> = emptyMap(),
)
