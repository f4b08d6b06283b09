package group.flowbird.mpp.validation

import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

/**
 * Checks one field or a whole form, showing its own errors; [onErrorAction] receives the API
 * error of a check that asks the server.
 */
interface Validator {
    suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)? = null): Boolean
}
