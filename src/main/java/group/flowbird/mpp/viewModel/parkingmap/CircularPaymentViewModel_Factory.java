/*
 * Builds CircularPaymentViewModel instances for Dagger from a FlowbirdRepository provider and a
 * ParkingInteractor provider. create wraps the two providers. Each get call reads both and hands
 * the values to newInstance, which passes them to the constructor in the same order. That
 * constructor also uses both values for the parking delegate.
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
public final class CircularPaymentViewModel_Factory implements Factory<CircularPaymentViewModel> {
  /**
   * Read on each get call rather than when the factory is built.
   */
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public CircularPaymentViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public CircularPaymentViewModel get() {
    // Builds a new view model per call. Any sharing of the repository or interactor between view
    // models comes from the providers, not from this factory.
    return newInstance(flowbirdRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static CircularPaymentViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new CircularPaymentViewModel_Factory(flowbirdRepositoryProvider, parkingInteractorProvider);
  }

  /**
   * Builds the view model without providers. Repository first, interactor second, matching the
   * constructor.
   */
  public static CircularPaymentViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkingInteractor parkingInteractor) {
    return new CircularPaymentViewModel(flowbirdRepository, parkingInteractor);
  }
}
