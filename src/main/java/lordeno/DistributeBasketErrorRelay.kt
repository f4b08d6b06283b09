/*
 * Relays each ErrorMsg for the distribute-basket path by handing it to doLambdaError along with
 * the stored callback; it adds no handling of its own.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class DistributeBasketErrorRelay(
    private val callback: (ErrorMsg) -> Unit
) : (ErrorMsg) -> Unit {

    private fun relayDistributeBasketError(error: ErrorMsg) {
        error.doLambdaError(callback)
    }

    override operator fun invoke(p1: ErrorMsg) {
        relayDistributeBasketError(p1)
    }
}
