/*
 * Reduces a response string to a Boolean for the callback, taking isSuccess from the parsed result
 * and falling back to false when there is none.
 */
package lordeno

import lordeno.response.json.resultFromResponse

internal class ResultSuccessNotifier(
    private val callback: (Boolean) -> Unit
) : (String) -> Unit {

    private fun notifyResult(response: String) {
        callback(response.resultFromResponse()?.isSuccess ?: false)
    }

    override operator fun invoke(p1: String) {
        notifyResult(p1)
    }
}
