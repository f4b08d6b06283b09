/*
 * Produces a PedestrianDoorRepository by delegating to
 * RepositoryModule.providePedestrianRepository(), which takes no arguments. The instance get()
 * forwards its stored module to the static helper, so both paths behave the same.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.parkbee.PedestrianDoorRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidePedestrianRepositoryFactory implements Factory<PedestrianDoorRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvidePedestrianRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PedestrianDoorRepository get() {
    return providePedestrianRepository(module);
  }

  public static RepositoryModule_ProvidePedestrianRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvidePedestrianRepositoryFactory(module);
  }

  public static PedestrianDoorRepository providePedestrianRepository(RepositoryModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so a
    // PedestrianDoorRepository is never returned as null.
    return Preconditions.checkNotNullFromProvides(instance.providePedestrianRepository());
  }
}
