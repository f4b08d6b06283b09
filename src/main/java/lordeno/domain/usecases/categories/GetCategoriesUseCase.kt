/*
 * Holds an optional operator id and the noCache flag, and on each execute forwards them with the
 * callback to CategoriesRepository.getCategories, adding no logic of its own.
 */
package lordeno.domain.usecases.categories

import lordeno.domain.TicketingResult
import lordeno.domain.repository.CategoriesRepository
import lordeno.response.error.GetCategoriesError
import lordeno.response.model.CategoriesData

class GetCategoriesUseCase(
    private val operatorId: String?,
    private val noCache: Boolean,
    private val repository: CategoriesRepository,
) {
    fun execute(result: (TicketingResult<CategoriesData, GetCategoriesError>) -> Unit) {
        repository.getCategories(operatorId, noCache, result)
    }
}
