/*
 * Supplies a SavedStateHandle by calling provideSavedState() on the StateViewModelModule it holds.
 * Its scope metadata names no scope, so the binding is unscoped, and each get() invokes the module
 * method again.
 */
package group.flowbird.mpp.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StateViewModelModule_ProvideSavedStateFactory implements Factory<SavedStateHandle> {
  private final StateViewModelModule module;

  public StateViewModelModule_ProvideSavedStateFactory(StateViewModelModule module) {
    this.module = module;
  }

  @Override
  public SavedStateHandle get() {
    return provideSavedState(module);
  }

  public static StateViewModelModule_ProvideSavedStateFactory create(StateViewModelModule module) {
    return new StateViewModelModule_ProvideSavedStateFactory(module);
  }

  public static SavedStateHandle provideSavedState(StateViewModelModule instance) {
    // A null SavedStateHandle from the module makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSavedState());
  }
}
