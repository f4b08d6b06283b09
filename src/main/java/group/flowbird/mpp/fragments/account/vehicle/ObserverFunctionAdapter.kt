/*
 * Adapts a function into a lifecycle Observer, passing each changed value straight to it.
 */
package group.flowbird.mpp.fragments.account.vehicle

import androidx.lifecycle.Observer

internal class ObserverFunctionAdapter(
    private val function: (Any) -> Unit,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        function(value)
    }
}
