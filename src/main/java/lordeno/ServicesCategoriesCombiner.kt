/*
 * Combines the ServicesData it was built with and the CategoriesData delivered later into one
 * ServicesDataByCategories for the callback.
 */
package lordeno

import lordeno.response.model.CategoriesData
import lordeno.response.model.ServicesData
import lordeno.response.model.ServicesDataByCategories

internal class ServicesCategoriesCombiner(
    private val callback: (ServicesDataByCategories) -> Unit,
    private val services: ServicesData
) : (CategoriesData) -> Unit {

    private fun combineCategories(categories: CategoriesData) {
        // ServicesCategoriesFallback is the counterpart, building the same type with
        // default-constructed categories when an error occurs.
        callback(
            ServicesDataByCategories(
                services,
                categories
            )
        )
    }

    override operator fun invoke(p1: CategoriesData) {
        combineCategories(p1)
    }
}
