/*
 * On an error, this still delivers the services it was built with, paired with default-constructed
 * CategoriesData.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.CategoriesData
import lordeno.response.model.ServicesData
import lordeno.response.model.ServicesDataByCategories

internal class ServicesCategoriesFallback(
    private val callback: (ServicesDataByCategories) -> Unit,
    private val services: ServicesData
) : (ErrorMsg) -> Unit {

    private fun onCategoriesError(error: ErrorMsg) {
        // The ErrorMsg is dropped, so a failed categories load reaches the callback in the same
        // shape as a successful one.
        callback(
            ServicesDataByCategories(
                services,
                CategoriesData()
            )
        )
    }

    override operator fun invoke(p1: ErrorMsg) {
        onCategoriesError(p1)
    }
}
