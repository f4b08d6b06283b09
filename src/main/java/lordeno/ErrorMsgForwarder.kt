/*
 * Internal relay that hands every ErrorMsg to errorCallback via doLambdaError.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ErrorMsgForwarder(private val errorCallback: (ErrorMsg) -> Unit)
{
    fun onError(errorMsg: ErrorMsg) = errorMsg doLambdaError errorCallback
}
