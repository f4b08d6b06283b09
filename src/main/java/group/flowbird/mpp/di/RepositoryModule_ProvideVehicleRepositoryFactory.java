/*
 * Creates a VehicleRepository by fetching a FlowbirdDB from its provider and passing it to
 * RepositoryModule.provideVehicleRepository. The provider is stored as given and queried only when
 * get() runs. The static helper accepts a database directly for callers that already hold one.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.repository.VehicleRepository;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final RepositoryModule module;

  private final Provider<FlowbirdDB> dbProvider;

  public RepositoryModule_ProvideVehicleRepositoryFactory(RepositoryModule module,
      Provider<FlowbirdDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VehicleRepository get() {
    // Each call asks dbProvider for a database again and invokes the module method again; nothing
    // is cached in this factory.
    return provideVehicleRepository(module, dbProvider.get());
  }

  public static RepositoryModule_ProvideVehicleRepositoryFactory create(RepositoryModule module,
      Provider<FlowbirdDB> dbProvider) {
    return new RepositoryModule_ProvideVehicleRepositoryFactory(module, dbProvider);
  }

  public static VehicleRepository provideVehicleRepository(RepositoryModule instance, FlowbirdDB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleRepository(db));
  }
}
