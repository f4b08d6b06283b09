/*
 * Combines the local categories cache with the API: the cache is read first on every call, even
 * with noCache, so a cached copy can ride along with any error.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkCategoriesDataSource
import lordeno.domain.FunctionalError
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.datasource.local.LocalCategoriesDataSource
import lordeno.domain.repository.CategoriesRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetCategoriesError
import lordeno.response.model.CategoriesData

/**
 * Categories are read from the cache unless noCache is set. Fetched categories without errors
 * are cached; when a fetch fails, a cached copy goes along with the error.
 */
class RemoteAndLocalCategoriesRepository(
    private val remote: TicketingSdkCategoriesDataSource,
    private val local: LocalCategoriesDataSource,
) : CategoriesRepository {

    override fun getCategories(operatorId: String?, noCache: Boolean, result: (TicketingResult<CategoriesData, GetCategoriesError>) -> Unit) {
        local.getCategories(operatorId) { cached ->
            val cachedData = cached.data
            // With noCache false, a cached copy is returned without any request.
            if (!noCache && cachedData != null) {
                result(Success(cachedData))
                return@getCategories
            }
            // Example: a request fails with EmptyResponse; with a cached copy the result is a
            // FunctionalError carrying it, without one it is a Failure.
            remote.getCategories(operatorId, { categories ->
                if (categories.errors.isEmpty()) {
                    // Only answers with an empty errors list are cached.
                    local.putCategories(operatorId, categories) { }
                    result(Success(categories))
                } else {
                    // The first listed error is reported, with the cached copy when one exists;
                    // the answer itself is not cached.
                    result(FunctionalError(GetCategoriesError(categories.errors.first()), cachedData))
                }
            }) { errorMsg ->
                result(
                    cachedData?.let { FunctionalError(GetCategoriesError(errorMsg), it) }
                        ?: errorMsg.toTicketingResult(::GetCategoriesError)
                )
            }
        }
    }
}
