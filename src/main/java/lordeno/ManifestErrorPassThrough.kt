/*
 * Internal pass-through that sends each received ErrorMsg on to errorCallback through
 * doLambdaError.
 */
package lordeno

import lordeno.response.ErrorMsg
import utils.doLambdaError

internal class ManifestErrorPassThrough(private val errorCallback: (ErrorMsg) -> Unit)
{
    fun onError(errorMsg: ErrorMsg) = errorMsg doLambdaError errorCallback
}
