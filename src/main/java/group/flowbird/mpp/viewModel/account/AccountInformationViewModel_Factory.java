/*
 * Dagger factory for AccountInformationViewModel, which takes no dependencies. get and newInstance
 * each build a fresh view model, while create always returns one shared factory.
 */
package group.flowbird.mpp.viewModel.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection"
})
public final class AccountInformationViewModel_Factory implements Factory<AccountInformationViewModel> {
  @Override
  public AccountInformationViewModel get() {
    return newInstance();
  }

  public static AccountInformationViewModel_Factory create() {
    // The holder class is initialised by the JVM only when first touched, so the single factory is
    // created lazily and without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static AccountInformationViewModel newInstance() {
    return new AccountInformationViewModel();
  }

  private static final class InstanceHolder {
    static final AccountInformationViewModel_Factory INSTANCE = new AccountInformationViewModel_Factory();
  }
}
