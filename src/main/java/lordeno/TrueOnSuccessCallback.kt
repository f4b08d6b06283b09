/*
 * Reports true to successCallback for any success value, ignoring the string's content.
 */
package lordeno

class TrueOnSuccessCallback(private val successCallback: (Boolean) -> Unit)
{
    fun onSuccess(value: String) = successCallback(true)
}
