/*
 * Dagger factory that builds ThankYouViewModel from a FlowbirdRepository and a
 * PaymentMethodsRepository. create stores one provider per dependency. Each get reads both
 * providers and hands the repositories to newInstance, which calls the constructor with them in
 * the same order.
 */
package group.flowbird.mpp.viewModel.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection"
})
public final class ThankYouViewModel_Factory implements Factory<ThankYouViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  public ThankYouViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
  }

  @Override
  public ThankYouViewModel get() {
    // Queries the flowbird provider before the payment methods provider, matching the constructor
    // parameter order; every get makes one call on each provider.
    return newInstance(flowbirdRepositoryProvider.get(), paymentMethodsRepositoryProvider.get());
  }

  public static ThankYouViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    return new ThankYouViewModel_Factory(flowbirdRepositoryProvider, paymentMethodsRepositoryProvider);
  }

  // Builds the view model directly from repositories already in hand, skipping the providers.
  public static ThankYouViewModel newInstance(FlowbirdRepository flowbirdRepository,
      PaymentMethodsRepository paymentMethodsRepository) {
    return new ThankYouViewModel(flowbirdRepository, paymentMethodsRepository);
  }
}
