package group.flowbird.mpp.rest

import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import okhttp3.Headers

/**
 * This class represents the result of an HTTP request. It can be either a success response or an
 * error response. A success response can be with or without content.
 */
sealed class HttpResult<out T>(open val code: Int?, open val headers: Headers?) {

     /**
     * Represents a success HTTP response.
     *
     * @param data The response body or null.
     * @param code The response status code.
     */
    data class Success<T>(
        val data: T?,
        override val code: Int,
        override val headers: Headers?) : HttpResult<T>(code, headers)

    /**
     * Failure variant: uses Nothing so that, with covariant T, an Error fits any HttpResult<T>.
     * Code and headers stay nullable here, unlike Success's code, so callers must handle a missing
     * status.
     */
    data class Error(
        val parkeonApiError: ParkeonApiError,
        override val code: Int?,
        override val headers: Headers?) : HttpResult<Nothing>(code, headers)
}
