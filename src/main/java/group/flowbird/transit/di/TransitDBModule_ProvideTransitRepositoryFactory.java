/*
 * A Dagger factory for the TransitDBRepository binding. get() asks its provider for the TransitDB
 * and passes it to provideTransitRepository, so requesting a repository first opens or reuses the
 * database. A null from the module is rejected, and the Singleton scope metadata marks the result
 * for caching by the component.
 */
package group.flowbird.transit.di;

import group.flowbird.transit.database.TransitDB;
import group.flowbird.transit.repository.TransitDBRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitDBModule_ProvideTransitRepositoryFactory implements Factory<TransitDBRepository> {
  private final TransitDBModule module;

  private final Provider<TransitDB> transitDBProvider;

  public TransitDBModule_ProvideTransitRepositoryFactory(TransitDBModule module, Provider<TransitDB> transitDBProvider) {
    this.module = module;
    this.transitDBProvider = transitDBProvider;
  }

  @Override
  public TransitDBRepository get() {
    // The database is fetched on every get(); with its singleton binding this is the same instance
    // each time.
    return provideTransitRepository(module, transitDBProvider.get());
  }

  public static TransitDBModule_ProvideTransitRepositoryFactory create(TransitDBModule module, Provider<TransitDB> transitDBProvider) {
    return new TransitDBModule_ProvideTransitRepositoryFactory(module, transitDBProvider);
  }

  public static TransitDBRepository provideTransitRepository(TransitDBModule instance, TransitDB transitDB) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransitRepository(transitDB));
  }
}
