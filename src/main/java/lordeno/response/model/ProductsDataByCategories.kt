package lordeno.response.model

/**
 * Groups products by main category. A main category that the categories do not describe is
 * still kept, under its name alone.
 */
class ProductsDataByCategories(
    val productsData: ProductsData,
    val categoriesData: CategoriesData,
) {
    val productsByMainCategories: Map<MainCategory, ProductsDataByMainCategory> =
        groupByMainCategory(productsData.allProducts, categoriesData)
}

internal fun groupByMainCategory(
    products: List<Product>,
    categoriesData: CategoriesData,
): Map<MainCategory, ProductsDataByMainCategory> {
    val known = categoriesData.mainCategories.associateBy { it.name }
    return products.groupBy { it.serviceMainCategory }
        .filterKeys { it != null }
        .entries
        .associate { (name, list) ->
            val mainCategory = known[name] ?: MainCategory("""{"name":${kotlinx.serialization.json.JsonPrimitive(name)}}""")
            mainCategory to ProductsDataByMainCategory(mainCategory, list.groupBy { it.serviceCategory ?: "" })
        }
}
