/*
 * Sets the dynamicUiParamsManager field of an existing UiParamsPresenter from a Provider given at
 * construction. injectMembers fetches one value per call and passes it to the public static
 * setter. UiParamsPresenter_Factory calls that same setter right after creating a presenter, so
 * both routes write the field the same way.
 */
package group.flowbird.mpp.whitebranding.ui.common;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UiParamsPresenter_MembersInjector implements MembersInjector<UiParamsPresenter> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public UiParamsPresenter_MembersInjector(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<UiParamsPresenter> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new UiParamsPresenter_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(UiParamsPresenter instance) {
    // A repeat call fetches a fresh value from the provider and replaces the one stored before.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(UiParamsPresenter instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // No null check here; whatever the caller passes is stored.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
