/*
 * Builds PayForParkingViewModel instances for Dagger by holding one Provider for each constructor
 * dependency and resolving them only when get is called. The constructor and the static create
 * method only store the five providers. get pulls one value from each provider, in parameter
 * order, and hands them to newInstance, which calls the view model constructor directly. No
 * instance is cached here, so each get call builds a new view model.
 */
package group.flowbird.mpp.viewModel.payment_summary;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.parking.domain.ParkingInteractor;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayForParkingViewModel_Factory implements Factory<PayForParkingViewModel> {
  // Providers are stored unresolved, so none of the five dependencies is obtained until get runs.
  // A null provider is accepted here and fails with a NullPointerException only at get.
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public PayForParkingViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public PayForParkingViewModel get() {
    // Arguments are evaluated left to right, so the dependencies are fetched in the same order as
    // the view model constructor parameters. If any provider throws, no view model is built.
    return newInstance(flowbirdRepositoryProvider.get(), dynamicUiParamsManagerProvider.get(), paymentMethodsRepositoryProvider.get(), countryRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static PayForParkingViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new PayForParkingViewModel_Factory(flowbirdRepositoryProvider, dynamicUiParamsManagerProvider, paymentMethodsRepositoryProvider, countryRepositoryProvider, parkingInteractorProvider);
  }

  // Takes dependencies that are already resolved, so code that holds the values themselves can
  // build the view model without wrapping them in providers.
  public static PayForParkingViewModel newInstance(FlowbirdRepository flowbirdRepository,
      DynamicUiParamsManager dynamicUiParamsManager,
      PaymentMethodsRepository paymentMethodsRepository, CountryRepository countryRepository,
      ParkingInteractor parkingInteractor) {
    return new PayForParkingViewModel(flowbirdRepository, dynamicUiParamsManager, paymentMethodsRepository, countryRepository, parkingInteractor);
  }
}
