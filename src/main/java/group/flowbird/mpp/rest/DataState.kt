package group.flowbird.mpp.rest

import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

/**
 * The state of a request that a screen observes: running, answered (with a body or none), or
 * failed with the API error.
 */
sealed class DataState<out T> {
    object Loading : DataState<Nothing>()

    data class Success<T>(val data: T?) : DataState<T>()

    data class Error(val parkeonApiError: ParkeonApiError) : DataState<Nothing>()
}
