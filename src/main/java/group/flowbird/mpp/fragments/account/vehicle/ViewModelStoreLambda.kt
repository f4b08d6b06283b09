/*
 * Returns the view model store of the owner, which is resolved lazily on the first call.
 */
package group.flowbird.mpp.fragments.account.vehicle

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() = ownerLazy.value.viewModelStore
}
