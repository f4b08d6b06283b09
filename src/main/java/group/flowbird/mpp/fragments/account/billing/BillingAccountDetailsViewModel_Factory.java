/*
 * Dagger factory that builds the billing account view model from a repository provider. The
 * constructor and create only store the provider, so nothing is resolved until get runs; get then
 * pulls a repository from the provider and passes it to newInstance, which constructs a new view
 * model on every call.
 */
package group.flowbird.mpp.fragments.account.billing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BillingAccountDetailsViewModel_Factory implements Factory<BillingAccountDetailsViewModel> {
  private final Provider<PaymentMethodsRepository> repositoryProvider;

  public BillingAccountDetailsViewModel_Factory(
      Provider<PaymentMethodsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillingAccountDetailsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BillingAccountDetailsViewModel_Factory create(
      Provider<PaymentMethodsRepository> repositoryProvider) {
    return new BillingAccountDetailsViewModel_Factory(repositoryProvider);
  }

  public static BillingAccountDetailsViewModel newInstance(
      PaymentMethodsRepository repository) {
    return new BillingAccountDetailsViewModel(repository);
  }
}
