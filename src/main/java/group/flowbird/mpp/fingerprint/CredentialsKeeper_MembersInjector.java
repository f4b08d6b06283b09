/*
 * Supplies a CredentialsKeeper with its DynamicUiParamsManager. The injector keeps only the
 * provider; injectMembers calls get() on it each time and passes the result to the static setter,
 * which assigns the keeper's field directly.
 */
package group.flowbird.mpp.fingerprint;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CredentialsKeeper_MembersInjector implements MembersInjector<CredentialsKeeper> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public CredentialsKeeper_MembersInjector(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CredentialsKeeper> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new CredentialsKeeper_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(CredentialsKeeper instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.fingerprint.CredentialsKeeper.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(CredentialsKeeper instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // Plain assignment with no check, so a null argument leaves the field null.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
