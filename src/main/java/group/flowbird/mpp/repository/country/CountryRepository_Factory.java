/*
 * Builds a CountryRepository for Dagger from three providers: the database, the FlowbirdRepository
 * and the DynamicUiParamsManager. get() asks each provider for a value, in constructor order, and
 * passes the values to newInstance, which calls the constructor directly. The static create and
 * newInstance give the component the same two steps without needing an instance first. The scope
 * metadata names javax.inject.Singleton, but the factory keeps no instance, so keeping a single
 * repository is up to whatever holds this factory.
 */
package group.flowbird.mpp.repository.country;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CountryRepository_Factory implements Factory<CountryRepository> {
  private final Provider<FlowbirdDB> dbProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public CountryRepository_Factory(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dbProvider = dbProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  @Override
  public CountryRepository get() {
    // Each call reads all three providers again and builds a new repository.
    return newInstance(dbProvider.get(), flowbirdRepositoryProvider.get(), dynamicUiParamsManagerProvider.get());
  }

  public static CountryRepository_Factory create(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new CountryRepository_Factory(dbProvider, flowbirdRepositoryProvider, dynamicUiParamsManagerProvider);
  }

  public static CountryRepository newInstance(FlowbirdDB db, FlowbirdRepository flowbirdRepository, DynamicUiParamsManager dynamicUiParamsManager) {
    return new CountryRepository(db, flowbirdRepository, dynamicUiParamsManager);
  }
}
