/*
 * Reads main categories from "mainCategories" on each access; allSubCategories joins their
 * sub-categories in main-category order.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class CategoriesData(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val mainCategories: List<MainCategory>
        get() = getList("mainCategories", ::MainCategory)

    val allSubCategories: List<Category>
        get() = mainCategories.flatMap { it.categories }
}
