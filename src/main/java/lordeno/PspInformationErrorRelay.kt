package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

/**
 * Relays the handling of an [ErrorMsg] to the operation provided in the
 * constructor.
 */
class PspInformationErrorRelay(private val onError: (ErrorMsg) -> Unit) {
    /**
     * onError is not called directly here; it is handed to doLambdaError.
     */
    fun handleError(errorMsg: ErrorMsg) = doLambdaError(errorMsg, onError)
}
