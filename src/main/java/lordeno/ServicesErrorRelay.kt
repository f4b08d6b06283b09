/*
 * Relays each services ErrorMsg through doLambdaError with the stored callback, with no handling
 * of its own.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ServicesErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayError(error: ErrorMsg) {
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayError(p1)
    }
}
