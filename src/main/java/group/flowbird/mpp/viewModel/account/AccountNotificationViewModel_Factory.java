/*
 * Dagger factory that builds AccountNotificationViewModel from a FlowbirdRepository. create wraps
 * the repository provider. get reads the provider and delegates to newInstance, which calls the
 * constructor directly.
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
public final class AccountNotificationViewModel_Factory implements Factory<AccountNotificationViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public AccountNotificationViewModel_Factory(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public AccountNotificationViewModel get() {
    // The provider is read on every get, so each new view model receives whatever repository the
    // provider returns at that moment.
    return newInstance(flowbirdRepositoryProvider.get());
  }

  public static AccountNotificationViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new AccountNotificationViewModel_Factory(flowbirdRepositoryProvider);
  }

  // Usable without a provider when a repository is already available, for example in tests.
  public static AccountNotificationViewModel newInstance(FlowbirdRepository flowbirdRepository) {
    return new AccountNotificationViewModel(flowbirdRepository);
  }
}
