/*
 * Internal relay passing each customer-file upload ErrorMsg to errorCallback via doLambdaError.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class UploadCustomerFileErrorRelay(private val errorCallback: (ErrorMsg) -> Unit)
{
    fun onError(errorMsg: ErrorMsg) = errorMsg doLambdaError errorCallback
}
