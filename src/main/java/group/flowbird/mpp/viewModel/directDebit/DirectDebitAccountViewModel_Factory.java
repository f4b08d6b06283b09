/*
 * Produces DirectDebitAccountViewModel objects, whose only dependency is a
 * PaymentMethodsRepository. The constructor stores its provider, get() fetches one repository from
 * it, and newInstance passes that to the view model's constructor.
 */
package group.flowbird.mpp.viewModel.directDebit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectDebitAccountViewModel_Factory implements Factory<DirectDebitAccountViewModel> {
  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  public DirectDebitAccountViewModel_Factory(
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
  }

  @Override
  public DirectDebitAccountViewModel get() {
    // The provider is queried on each call, so every view model is built with whatever repository
    // instance the provider returns at that time.
    return newInstance(paymentMethodsRepositoryProvider.get());
  }

  public static DirectDebitAccountViewModel_Factory create(
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    return new DirectDebitAccountViewModel_Factory(paymentMethodsRepositoryProvider);
  }

  public static DirectDebitAccountViewModel newInstance(
      PaymentMethodsRepository paymentMethodsRepository) {
    return new DirectDebitAccountViewModel(paymentMethodsRepository);
  }
}
