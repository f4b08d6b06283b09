/*
 * Holds a Boolean callback and passes each dispatched flag straight to it.
 */
package group.flowbird.mpp.activities

class BooleanCallbackWrapper(val callback: (openServices: Boolean) -> Unit) {
    fun dispatch(openServices: Boolean) = callback(openServices)
}
