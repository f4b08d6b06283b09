/*
 * Passes each ErrorMsg it receives to doLambdaError together with the stored callback, and does
 * nothing else with the error.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ErrorDelegate(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun delegateError(error: ErrorMsg) {
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        delegateError(p1)
    }
}
