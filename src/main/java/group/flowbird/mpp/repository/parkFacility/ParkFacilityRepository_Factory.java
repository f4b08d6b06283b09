/*
 * Builds a ParkFacilityRepository for Dagger from five providers, one per constructor argument:
 * the database, the FlowbirdRepository, the ParkFacilityMapper, the CountryRepository and the
 * ParkFacilityProvider. get() reads every provider and hands the values to newInstance, which
 * passes them to the constructor by position in that same order. create wraps the component's
 * providers in a new factory. The singleton scope is only recorded in the metadata, because the
 * factory itself caches nothing.
 */
package group.flowbird.mpp.repository.parkFacility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.utils.ParkFacilityProvider;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ParkFacilityRepository_Factory implements Factory<ParkFacilityRepository> {
  private final Provider<FlowbirdDB> dbProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkFacilityMapper> parkFacilityMapperProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<ParkFacilityProvider> parkFacilityProviderProvider;

  public ParkFacilityRepository_Factory(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkFacilityMapper> parkFacilityMapperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderProvider) {
    this.dbProvider = dbProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkFacilityMapperProvider = parkFacilityMapperProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.parkFacilityProviderProvider = parkFacilityProviderProvider;
  }

  @Override
  public ParkFacilityRepository get() {
    // A new repository is built on each call from fresh reads of all five providers, so the
    // repository stays single only if the caller keeps the first result.
    return newInstance(dbProvider.get(), flowbirdRepositoryProvider.get(), parkFacilityMapperProvider.get(), countryRepositoryProvider.get(), parkFacilityProviderProvider.get());
  }

  public static ParkFacilityRepository_Factory create(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkFacilityMapper> parkFacilityMapperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderProvider) {
    return new ParkFacilityRepository_Factory(dbProvider, flowbirdRepositoryProvider, parkFacilityMapperProvider, countryRepositoryProvider, parkFacilityProviderProvider);
  }

  /**
   * Static, so the component can call the constructor with values it already holds, without going
   * through providers.
   */
  public static ParkFacilityRepository newInstance(FlowbirdDB db, FlowbirdRepository flowbirdRepository, ParkFacilityMapper parkFacilityMapper, CountryRepository countryRepository, ParkFacilityProvider parkFacilityProvider) {
    return new ParkFacilityRepository(db, flowbirdRepository, parkFacilityMapper, countryRepository, parkFacilityProvider);
  }
}
