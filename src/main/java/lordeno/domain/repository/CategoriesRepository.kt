/*
 * Fetches CategoriesData for an optional operator, passing noCache through, and reports a
 * TicketingResult with GetCategoriesError on failure.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetCategoriesError
import lordeno.response.model.CategoriesData

interface CategoriesRepository {
    fun getCategories(operatorId: String?, noCache: Boolean, result: (TicketingResult<CategoriesData, GetCategoriesError>) -> Unit)
}
