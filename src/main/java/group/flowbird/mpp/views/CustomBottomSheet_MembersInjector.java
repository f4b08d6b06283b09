/*
 * Fills the dynamicUiParamsManager field of a CustomBottomSheet. injectMembers takes a manager
 * from the provider on each call and passes it to the static injectDynamicUiParamsManager, which
 * assigns the field directly. That static method can also set the field without going through
 * injectMembers.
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
public final class CustomBottomSheet_MembersInjector implements MembersInjector<CustomBottomSheet> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public CustomBottomSheet_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<CustomBottomSheet> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new CustomBottomSheet_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(CustomBottomSheet instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  /**
   * The annotation records the full name of the field this method writes.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.CustomBottomSheet.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(CustomBottomSheet instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
