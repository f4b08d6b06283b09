/*
 * Builds PaymentStepViewModel objects from a PaymentMethodsRepository and a FlowbirdRepository.
 * The constructor captures their providers. get() draws one of each, payment methods first, and
 * passes them to newInstance, which calls the view model's constructor in that same order.
 * create() offers the constructor as a static method.
 */
package group.flowbird.mpp.viewModel.directDebit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentStepViewModel_Factory implements Factory<PaymentStepViewModel> {
  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public PaymentStepViewModel_Factory(Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public PaymentStepViewModel get() {
    // Each call returns a distinct view model, even if the providers hand back the same
    // repositories.
    return newInstance(paymentMethodsRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static PaymentStepViewModel_Factory create(
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new PaymentStepViewModel_Factory(paymentMethodsRepositoryProvider, flowbirdRepositoryProvider);
  }

  /**
   * Lets a caller skip the providers when both repositories are already built.
   */
  public static PaymentStepViewModel newInstance(PaymentMethodsRepository paymentMethodsRepository,
      FlowbirdRepository flowbirdRepository) {
    return new PaymentStepViewModel(paymentMethodsRepository, flowbirdRepository);
  }
}
