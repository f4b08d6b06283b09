/*
 * Provides a ParkbeeSessionRepository by asking the held RepositoryModule for it. The factory has
 * no other inputs and stores nothing but the module, so each get() calls
 * provideParkbeeRepository() afresh.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideParkbeeRepositoryFactory implements Factory<ParkbeeSessionRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideParkbeeRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ParkbeeSessionRepository get() {
    return provideParkbeeRepository(module);
  }

  public static RepositoryModule_ProvideParkbeeRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideParkbeeRepositoryFactory(module);
  }

  public static ParkbeeSessionRepository provideParkbeeRepository(RepositoryModule instance) {
    // The module's result is checked for null; a null makes this throw a NullPointerException
    // rather than return.
    return Preconditions.checkNotNullFromProvides(instance.provideParkbeeRepository());
  }
}
