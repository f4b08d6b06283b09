package lordeno.response.model

/**
 * Services with the categories they were fetched with; the categories are empty when they could
 * not be fetched.
 */
class ServicesDataByCategories(
    val servicesData: ServicesData,
    val categoriesData: CategoriesData,
)
