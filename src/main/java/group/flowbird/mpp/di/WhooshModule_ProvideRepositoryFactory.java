/*
 * Supplies a FlowbirdRepository by calling WhooshModule.provideRepository() on the held module.
 * This is the same type that the payment methods factory and the StateViewModelFactory injector in
 * this package request through a Provider.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideRepositoryFactory implements Factory<FlowbirdRepository> {
  private final WhooshModule module;

  public WhooshModule_ProvideRepositoryFactory(WhooshModule module) {
    this.module = module;
  }

  @Override
  public FlowbirdRepository get() {
    return provideRepository(module);
  }

  public static WhooshModule_ProvideRepositoryFactory create(WhooshModule module) {
    return new WhooshModule_ProvideRepositoryFactory(module);
  }

  public static FlowbirdRepository provideRepository(WhooshModule instance) {
    // A null from the module method raises NullPointerException here, so no caller receives a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
