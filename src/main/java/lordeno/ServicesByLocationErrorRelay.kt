package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ServicesByLocationErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayServicesByLocationError(error: ErrorMsg) {
        // Services-by-location errors go to the callback only through doLambdaError.
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayServicesByLocationError(p1)
    }
}
