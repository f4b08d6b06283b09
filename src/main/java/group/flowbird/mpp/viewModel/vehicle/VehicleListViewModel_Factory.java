/*
 * Produces VehicleListViewModel instances for Dagger from two stored providers, one for
 * VehicleRepository and one for FlowbirdRepository. The providers are resolved only inside get,
 * which passes the results to newInstance. No instance is kept, so every get call returns a newly
 * built view model.
 */
package group.flowbird.mpp.viewModel.vehicle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.VehicleRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleListViewModel_Factory implements Factory<VehicleListViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public VehicleListViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public VehicleListViewModel get() {
    // Dependencies are fetched here, not in the constructor, so creating the factory does not
    // require the repositories to exist yet. A provider that throws prevents the view model from
    // being built.
    return newInstance(vehicleRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static VehicleListViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new VehicleListViewModel_Factory(vehicleRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static VehicleListViewModel newInstance(VehicleRepository vehicleRepository,
      FlowbirdRepository flowbirdRepository) {
    return new VehicleListViewModel(vehicleRepository, flowbirdRepository);
  }
}
