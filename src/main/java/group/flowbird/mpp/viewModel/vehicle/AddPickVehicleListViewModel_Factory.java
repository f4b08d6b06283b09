/*
 * Produces AddPickVehicleListViewModel instances on request for Dagger, holding a
 * VehicleRepository provider and a FlowbirdRepository provider. The providers are resolved only in
 * get, vehicle repository first, and the two values go straight into newInstance, so every request
 * gives a separate view model.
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
public final class AddPickVehicleListViewModel_Factory implements Factory<AddPickVehicleListViewModel> {
  // Kept as providers rather than resolved values, so each get call asks for the dependencies
  // again instead of reusing values captured when the factory was built.
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public AddPickVehicleListViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public AddPickVehicleListViewModel get() {
    return newInstance(vehicleRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static AddPickVehicleListViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new AddPickVehicleListViewModel_Factory(vehicleRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static AddPickVehicleListViewModel newInstance(VehicleRepository vehicleRepository,
      FlowbirdRepository flowbirdRepository) {
    return new AddPickVehicleListViewModel(vehicleRepository, flowbirdRepository);
  }
}
