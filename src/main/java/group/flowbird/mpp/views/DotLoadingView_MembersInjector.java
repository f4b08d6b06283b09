/*
 * Gives a DotLoadingView its DynamicUiParamsManager. The injector holds one provider of the
 * manager. Each injectMembers call takes a value from that provider and writes it into the view's
 * field through the static setter.
 */
package group.flowbird.mpp.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DotLoadingView_MembersInjector implements MembersInjector<DotLoadingView> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public DotLoadingView_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<DotLoadingView> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new DotLoadingView_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(DotLoadingView instance) {
    // The provider is asked again on every call, and this class keeps no value of its own.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.DotLoadingView.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(DotLoadingView instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // A plain field assignment, so injecting the same view twice replaces the earlier manager.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
