/*
 * Adapts a plain function into a LiveData Observer that forwards every new value to it.
 */
package group.flowbird.mpp.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Exposing the wrapped function lets equality compare delegates, so a new wrapper around the
     * same function matches an already registered one.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Two observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hash follows the delegate so it stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
