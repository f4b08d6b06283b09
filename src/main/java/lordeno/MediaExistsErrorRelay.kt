/*
 * Relays each media-exists ErrorMsg through doLambdaError with the stored callback and adds no
 * handling of its own.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class MediaExistsErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayMediaExistsError(error: ErrorMsg) {
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayMediaExistsError(p1)
    }
}
