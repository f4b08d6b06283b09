/*
 * Calls the stored error callback directly with each ErrorMsg, unlike the relays that go through
 * doLambdaError.
 */
package lordeno

import lordeno.response.ErrorMsg

internal class ErrorForwarder(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun forwardError(error: ErrorMsg) {
        callback(error)
    }

    override operator fun invoke(p1: ErrorMsg) {
        forwardError(p1)
    }
}
