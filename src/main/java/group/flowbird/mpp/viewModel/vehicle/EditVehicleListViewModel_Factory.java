/*
 * Supplies EditVehicleListViewModel instances to Dagger from a VehicleRepository provider and a
 * FlowbirdRepository provider. Both are stored at construction and resolved only when get runs,
 * and get then builds the view model through newInstance.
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
public final class EditVehicleListViewModel_Factory implements Factory<EditVehicleListViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public EditVehicleListViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public EditVehicleListViewModel get() {
    // Both providers are queried on every call, vehicle repository first, and the result is always
    // a new view model. Any sharing of repositories comes from the providers themselves.
    return newInstance(vehicleRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static EditVehicleListViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new EditVehicleListViewModel_Factory(vehicleRepositoryProvider, flowbirdRepositoryProvider);
  }

  // Usable without providers when the caller already holds both repositories.
  public static EditVehicleListViewModel newInstance(VehicleRepository vehicleRepository,
      FlowbirdRepository flowbirdRepository) {
    return new EditVehicleListViewModel(vehicleRepository, flowbirdRepository);
  }
}
