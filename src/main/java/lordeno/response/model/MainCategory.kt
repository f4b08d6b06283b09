/*
 * Both getters read the JSON again on each access, so every call to categories builds new Category
 * wrappers.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * A top-level category and its sub-categories.
 */
class MainCategory(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val name: String?
        get() = getString("name")

    val categories: List<Category>
        get() = getList("categories", ::Category)
}
