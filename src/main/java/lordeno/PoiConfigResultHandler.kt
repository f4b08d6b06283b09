/*
 * Dispatches a POI config TicketingResult to onSuccess when it holds data and to onError
 * otherwise. Exactly one callback runs.
 */
package lordeno

import lordeno.domain.Failure
import lordeno.domain.FunctionalError
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.GetPoiConfigError
import lordeno.response.model.poi.PoiConfig

class PoiConfigResultHandler(
    private val onSuccess: (PoiConfig) -> Unit,
    private val onError: (ErrorMsg) -> Unit
) {

    fun handlePoiConfigResult(result: TicketingResult<PoiConfig, GetPoiConfigError>) {
        // A FunctionalError with data still succeeds, and only a null payload falls back to the
        // error's message. A Failure reports a JsonParse error.
        when (result) {
            is Success -> onSuccess(result.data)
            is FunctionalError -> result.data?.let(onSuccess) ?: onError(result.error.errorMsg)
            is Failure -> onError(ErrorMsg.JsonParse("Failed to get poi config"))
        }
    }
}
