/*
 * Casts the producer's result to a ViewModelStoreOwner. A result that is not an owner throws
 * ClassCastException.
 */
package group.flowbird.mpp.fragments.account.vehicle

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerLambda(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
