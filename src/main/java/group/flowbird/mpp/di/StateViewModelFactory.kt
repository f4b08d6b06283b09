/*
 * Creates view models whose constructors take a SavedStateHandle. create finds the provider for
 * the requested class, trying the exact class first and then the first bound class assignable to
 * it. It puts the handle in the thread-local that StateViewModelModule reads, builds the model,
 * and then clears that slot.
 */
package group.flowbird.mpp.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the view models of the injected map for [owner], handing each the owner's
 * SavedStateHandle through StateViewModelModule.
 */
class StateViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
    owner: SavedStateRegistryOwner,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Inject
    lateinit var repository: FlowbirdRepository

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val provider = viewModels[modelClass]
            ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        // The handle is set just before provider.get() and removed in finally. This keeps it from
        // reaching a later build on the same thread, even when construction throws.
        StateViewModelModule.currentHandle.set(handle)
        try {
            @Suppress("UNCHECKED_CAST")
            return provider.get() as T
        } finally {
            StateViewModelModule.currentHandle.remove()
        }
    }
}
