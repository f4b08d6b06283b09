/*
 * Relays each issue-media ErrorMsg to doLambdaError with the stored callback, so what reaches the
 * callback depends on that helper.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class IssueMediaErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayIssueMediaError(error: ErrorMsg) {
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayIssueMediaError(p1)
    }
}
