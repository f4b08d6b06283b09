/*
 * Dagger factory that builds PaymentSectionViewModel from a FlowbirdRepository. create wraps the
 * provider. get reads it and delegates to newInstance, which calls the constructor.
 */
package group.flowbird.mpp.viewModel.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection"
})
public final class PaymentSectionViewModel_Factory implements Factory<PaymentSectionViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public PaymentSectionViewModel_Factory(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public PaymentSectionViewModel get() {
    // One provider call per get; whether view models share a repository depends on the binding
    // behind the provider.
    return newInstance(flowbirdRepositoryProvider.get());
  }

  public static PaymentSectionViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new PaymentSectionViewModel_Factory(flowbirdRepositoryProvider);
  }

  // Lets callers that already hold a repository build the view model without a provider.
  public static PaymentSectionViewModel newInstance(FlowbirdRepository flowbirdRepository) {
    return new PaymentSectionViewModel(flowbirdRepository);
  }
}
