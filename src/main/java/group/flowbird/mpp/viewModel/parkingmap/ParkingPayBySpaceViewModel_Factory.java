/*
 * Builds ParkingPayBySpaceViewModel instances for Dagger. create stores a FlowbirdRepository
 * provider and a ParkingInteractor provider. Each get call reads both and passes them to
 * newInstance, which hands them to the constructor. There both feed the parking delegate, and the
 * repository also supplies the order in progress.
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
public final class ParkingPayBySpaceViewModel_Factory implements Factory<ParkingPayBySpaceViewModel> {
  /**
   * Not read until get is called, so the repository is taken per view model, not per factory.
   */
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public ParkingPayBySpaceViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public ParkingPayBySpaceViewModel get() {
    // Every call returns a new view model built from the providers' current values.
    return newInstance(flowbirdRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static ParkingPayBySpaceViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new ParkingPayBySpaceViewModel_Factory(flowbirdRepositoryProvider, parkingInteractorProvider);
  }

  /**
   * Direct construction from ready dependencies. The order, repository then interactor, must match
   * the constructor.
   */
  public static ParkingPayBySpaceViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkingInteractor parkingInteractor) {
    return new ParkingPayBySpaceViewModel(flowbirdRepository, parkingInteractor);
  }
}
