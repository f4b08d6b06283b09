/*
 * Dagger factory that builds PaymentMethodsRecyclerViewModel from a FlowbirdRepository and a
 * PaymentMethodsRepository. create keeps one provider for each dependency. Every get reads both
 * providers and passes the two repositories to newInstance, which invokes the constructor in that
 * same argument order.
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
public final class PaymentMethodsRecyclerViewModel_Factory implements Factory<PaymentMethodsRecyclerViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  // Supplies the PaymentMethodsRepository; read once per get alongside the flowbird provider.
  private final Provider<PaymentMethodsRepository> paymentMethodRepositoryProvider;

  public PaymentMethodsRecyclerViewModel_Factory(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
  }

  @Override
  public PaymentMethodsRecyclerViewModel get() {
    // Argument order matters: the flowbird repository goes first and the payment methods
    // repository second, matching the constructor signature.
    return newInstance(flowbirdRepositoryProvider.get(), paymentMethodRepositoryProvider.get());
  }

  public static PaymentMethodsRecyclerViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodRepositoryProvider) {
    return new PaymentMethodsRecyclerViewModel_Factory(flowbirdRepositoryProvider, paymentMethodRepositoryProvider);
  }

  // Creates the view model straight from two repositories without going through the providers.
  public static PaymentMethodsRecyclerViewModel newInstance(FlowbirdRepository flowbirdRepository,
      PaymentMethodsRepository paymentMethodRepository) {
    return new PaymentMethodsRecyclerViewModel(flowbirdRepository, paymentMethodRepository);
  }
}
