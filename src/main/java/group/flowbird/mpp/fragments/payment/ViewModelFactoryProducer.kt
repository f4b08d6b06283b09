/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner. If the owner does not supply
 * one, it falls back to the fragment's own default factory.
 */
package group.flowbird.mpp.fragments.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        var defaultFactory: ViewModelProvider.Factory
        if (owner is HasDefaultViewModelProviderFactory) {
            defaultFactory = owner.defaultViewModelProviderFactory
            if (defaultFactory != null) return defaultFactory
        }
        // This is reached when the owner lacks default factory support, so the fragment's factory
        // is used instead.
        defaultFactory = fragment.defaultViewModelProviderFactory
        return defaultFactory
    }
}
