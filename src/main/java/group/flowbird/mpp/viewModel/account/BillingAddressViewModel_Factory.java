/*
 * Dagger factory that builds BillingAddressViewModel from a FlowbirdRepository. create wraps the
 * provider. get reads the provider and forwards the repository to newInstance, which calls the
 * constructor.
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
public final class BillingAddressViewModel_Factory implements Factory<BillingAddressViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public BillingAddressViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public BillingAddressViewModel get() {
    // The provider is read once per get, so each view model gets the repository the provider
    // returns at that call.
    return newInstance(flowbirdRepositoryProvider.get());
  }

  public static BillingAddressViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new BillingAddressViewModel_Factory(flowbirdRepositoryProvider);
  }

  // Builds the view model from a repository already in hand, with no provider involved.
  public static BillingAddressViewModel newInstance(FlowbirdRepository flowbirdRepository) {
    return new BillingAddressViewModel(flowbirdRepository);
  }
}
