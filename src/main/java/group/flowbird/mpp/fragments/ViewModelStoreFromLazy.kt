/*
 * Supplies the ViewModelStore of a lazily resolved owner; the first call creates the owner, later
 * calls reuse it.
 */
package group.flowbird.mpp.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreFromLazy(private val lazyOwner: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
