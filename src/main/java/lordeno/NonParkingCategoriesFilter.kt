/*
 * Hands the constructor's callback every subcategory except those named exactly "PARKING".
 */
package lordeno

import lordeno.response.model.CategoriesData
import lordeno.response.model.Category

/**
 * Filters [CategoriesData] to exclude the PARKING category.
 */
class NonParkingCategoriesFilter(private val callback: (List<Category>) -> Unit) {

    /**
     * The name comparison is exact and case-sensitive, so other spellings are kept.
     */
    fun sendNonParkingCategories(categories: CategoriesData) =
        callback(categories.allSubCategories.filterNot { it.name == "PARKING" })
}
