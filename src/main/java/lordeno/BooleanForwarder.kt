/*
 * Wraps a Boolean callback in a function object that passes each value through to it unchanged.
 */
package lordeno

internal class BooleanForwarder(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    private fun forwardBoolean(isSuccess: Boolean) {
        callback(isSuccess)
    }

    override operator fun invoke(p1: Boolean) {
        forwardBoolean(p1)
    }
}
