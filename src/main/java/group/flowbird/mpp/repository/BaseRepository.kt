package group.flowbird.mpp.repository

import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PaginatedList
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns backend calls into [HttpResult]s, so that no failure of a call (an error status, no
 * response, a network error) escapes as an exception.
 */
abstract class BaseRepository {

    companion object {
        /** The header with the number of items of all pages. */
        const val TOTAL_COUNT_HEADER = "X-Pagination-Total-Count"

        suspend fun <T> safeApiCall(call: suspend () -> Response<out T>?): HttpResult<T> {
            return try {
                val response = call() ?: return HttpResult.Error(ParkeonApiError(), null, null)
                if (response.isSuccessful) {
                    HttpResult.Success(response.body(), response.code(), response.headers())
                } else {
                    HttpResult.Error(ParkeonApiError(response), response.code(), response.headers())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HttpResult.Error(ParkeonApiError(e), (e as? HttpException)?.code(), null)
            }
        }

        /**
         * Like [safeApiCall] for a call that asks one page (query parameters page and count) of a
         * list. The page count comes from the total count header; without it, a page shorter
         * than count is the last one.
         */
        suspend fun <T> safeApiCallPagedList(call: suspend () -> Response<out List<T>?>?): HttpResult<PaginatedList<T>> {
            var page = 1
            var count = 0
            val result = safeApiCall<List<T>?> {
                call()?.also { response ->
                    val url = response.raw().request.url
                    page = url.queryParameter("page")?.toIntOrNull() ?: 1
                    count = url.queryParameter("count")?.toIntOrNull() ?: 0
                }
            }
            return when (result) {
                is HttpResult.Error -> result
                is HttpResult.Success -> {
                    val list = result.data.orEmpty()
                    val total = result.headers?.get(TOTAL_COUNT_HEADER)?.toIntOrNull()
                    val pages = when {
                        total != null && count > 0 -> maxOf(1, (total + count - 1) / count)
                        count > 0 && list.size >= count -> page + 1
                        else -> page
                    }
                    HttpResult.Success(PaginatedList(pages, page, list), result.code, result.headers)
                }
            }
        }
    }
}
