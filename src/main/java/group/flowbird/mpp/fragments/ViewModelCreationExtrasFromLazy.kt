/*
 * Picks CreationExtras for a ViewModel whose store owner is resolved lazily: the caller's producer
 * first, then the owner's defaults, else empty extras.
 */
package group.flowbird.mpp.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class ViewModelCreationExtrasFromLazy(private val extrasProducer: (() -> CreationExtras)?, private val lazyOwner: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reading value forces the lazy owner to be created; owners without a default factory
        // yield CreationExtras.Empty.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
