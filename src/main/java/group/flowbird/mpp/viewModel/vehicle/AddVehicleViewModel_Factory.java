/*
 * Builds AddVehicleViewModel instances for Dagger from three stored providers: VehicleRepository,
 * FlowbirdRepository and DynamicUiParamsManager. The constructor and create only keep the
 * providers. get resolves them in that order and passes the results to newInstance, which calls
 * the view model constructor. Nothing is cached between calls.
 */
package group.flowbird.mpp.viewModel.vehicle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.VehicleRepository;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddVehicleViewModel_Factory implements Factory<AddVehicleViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  // Unlike the other two providers, this one supplies a DynamicUiParamsManager, and get resolves
  // it last, after both repositories.
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public AddVehicleViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  @Override
  public AddVehicleViewModel get() {
    // The three dependencies have distinct types, so passing them to newInstance in a different
    // order would not compile. A provider that throws stops construction before the view model
    // exists.
    return newInstance(vehicleRepositoryProvider.get(), flowbirdRepositoryProvider.get(), dynamicUiParamsManagerProvider.get());
  }

  public static AddVehicleViewModel_Factory create(
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new AddVehicleViewModel_Factory(vehicleRepositoryProvider, flowbirdRepositoryProvider, dynamicUiParamsManagerProvider);
  }

  public static AddVehicleViewModel newInstance(VehicleRepository vehicleRepository,
      FlowbirdRepository flowbirdRepository, DynamicUiParamsManager dynamicUiParamsManager) {
    return new AddVehicleViewModel(vehicleRepository, flowbirdRepository, dynamicUiParamsManager);
  }
}
