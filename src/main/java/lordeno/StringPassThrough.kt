/*
 * Forwards each received string unchanged to successCallback.
 */
package lordeno

class StringPassThrough(private val successCallback: (String) -> Unit)
{
    fun onValue(value: String) = successCallback(value)
}
