package group.flowbird.mpp.di

import androidx.lifecycle.SavedStateHandle
import dagger.Module
import dagger.Provides

/**
 * Gives view models that keep state across process death the SavedStateHandle of the owner they
 * are being created for. StateViewModelFactory publishes that handle while it builds the model;
 * outside such a build a new empty handle is given.
 */
@Module
class StateViewModelModule {

    @Provides
    fun provideSavedState(): SavedStateHandle = currentHandle.get() ?: SavedStateHandle()

    companion object {
        internal val currentHandle = ThreadLocal<SavedStateHandle?>()
    }
}
