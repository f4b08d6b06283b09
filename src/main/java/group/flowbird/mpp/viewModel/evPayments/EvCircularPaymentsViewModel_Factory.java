/*
 * Builds EvCircularPaymentsViewModel objects from a FlowbirdRepository, a PaymentMethodsRepository
 * and a ParkingInteractor. The constructor stores one provider per dependency. get() resolves all
 * three, left to right, and passes them to newInstance, which invokes the view model's constructor
 * in the same order. create() exposes the constructor statically, and newInstance can be called
 * directly with ready objects.
 */
package group.flowbird.mpp.viewModel.evPayments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.parking.domain.ParkingInteractor;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EvCircularPaymentsViewModel_Factory implements Factory<EvCircularPaymentsViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  /**
   * The interactor comes from the parking domain package rather than being a repository, but it is
   * supplied through a provider exactly like the others.
   */
  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public EvCircularPaymentsViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public EvCircularPaymentsViewModel get() {
    // Nothing is cached between calls: each call asks the providers again and constructs a new
    // view model.
    return newInstance(flowbirdRepositoryProvider.get(), paymentMethodsRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static EvCircularPaymentsViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new EvCircularPaymentsViewModel_Factory(flowbirdRepositoryProvider, paymentMethodsRepositoryProvider, parkingInteractorProvider);
  }

  public static EvCircularPaymentsViewModel newInstance(FlowbirdRepository flowbirdRepository,
      PaymentMethodsRepository paymentMethodsRepository, ParkingInteractor parkingInteractor) {
    return new EvCircularPaymentsViewModel(flowbirdRepository, paymentMethodsRepository, parkingInteractor);
  }
}
