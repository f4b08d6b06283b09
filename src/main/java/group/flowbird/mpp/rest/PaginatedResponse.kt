/*
 * Pairs a response body, which may be null, with the total page count and the current page.
 */
package group.flowbird.mpp.rest

data class PaginatedResponse<T>(
    val pages: Int,
    val currentPage: Int,
    val response: T?
)
