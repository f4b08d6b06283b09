/*
 * Creates UpdatePlateVehicleListViewModel objects for Dagger using a VehicleRepository provider
 * and a FlowbirdRepository provider. The constructor and the static create method store the
 * providers untouched. get resolves them left to right and hands the values to newInstance, which
 * constructs the view model.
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
public final class UpdatePlateVehicleListViewModel_Factory implements Factory<UpdatePlateVehicleListViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  // No validation happens here; a null provider is kept as is and fails with a
  // NullPointerException only once get calls it.
  public UpdatePlateVehicleListViewModel_Factory(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public UpdatePlateVehicleListViewModel get() {
    return newInstance(vehicleRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static UpdatePlateVehicleListViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new UpdatePlateVehicleListViewModel_Factory(vehicleRepositoryProvider, flowbirdRepositoryProvider);
  }

  // Each call constructs a separate view model from the given repositories.
  public static UpdatePlateVehicleListViewModel newInstance(
      VehicleRepository vehicleRepository, FlowbirdRepository flowbirdRepository) {
    return new UpdatePlateVehicleListViewModel(vehicleRepository, flowbirdRepository);
  }
}
