/*
 * Relays each ErrorMsg to the stored errorCallback through doLambdaError.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

class ErrorMsgCallbackRelay(private val errorCallback: (ErrorMsg) -> Unit)
{
    fun onError(errorMsg: ErrorMsg) = errorMsg doLambdaError errorCallback
}
