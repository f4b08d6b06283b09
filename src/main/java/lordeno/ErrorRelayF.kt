package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ErrorRelayF(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayErrorF(error: ErrorMsg) {
        // Routes the error through doLambdaError rather than calling the callback itself.
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayErrorF(p1)
    }
}
