/*
 * Wraps a lambda as an Observer whose identity follows the wrapped function, so adapters around
 * one lambda compare equal.
 */
package group.flowbird.mpp.fragments

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverLambdaAdapter(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any observer that is also a FunctionAdapter with the same delegate; hashCode uses
     * that delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: Any?) = function.invoke(value)
}
