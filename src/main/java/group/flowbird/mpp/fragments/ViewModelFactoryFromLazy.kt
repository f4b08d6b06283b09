/*
 * Chooses a ViewModel factory for a lazily resolved store owner, preferring the owner's own
 * default factory and otherwise the fragment's.
 */
package group.flowbird.mpp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryFromLazy(private val fragment: Fragment, private val lazyOwner: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // An owner that is only a ViewModelStoreOwner, without defaults, gets the fragment's
        // factory.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
