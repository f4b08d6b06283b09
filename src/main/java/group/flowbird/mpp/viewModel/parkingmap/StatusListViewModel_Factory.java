/*
 * Builds StatusListViewModel instances for Dagger from a FlowbirdRepository provider and a
 * ParkingInteractor provider. Each get call reads both and passes them through newInstance to the
 * constructor. There the repository supplies the order whose user type is changed, and both values
 * feed the parking delegate.
 */
package group.flowbird.mpp.viewModel.parkingmap;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.parking.domain.ParkingInteractor;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StatusListViewModel_Factory implements Factory<StatusListViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public StatusListViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public StatusListViewModel get() {
    // Returns a new view model per call. Both dependencies are fetched from their providers at
    // this point.
    return newInstance(flowbirdRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static StatusListViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new StatusListViewModel_Factory(flowbirdRepositoryProvider, parkingInteractorProvider);
  }

  /**
   * Builds the view model from dependencies already held, passing the repository first and the
   * interactor second, as the constructor expects.
   */
  public static StatusListViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkingInteractor parkingInteractor) {
    return new StatusListViewModel(flowbirdRepository, parkingInteractor);
  }
}
