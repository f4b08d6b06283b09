/*
 * Sets the DynamicUiParamsManager field of a BottomSheetControlsView. injectMembers asks the
 * provider for a manager on each call and hands it to injectUiParamsManager, which writes the
 * field directly. The view reads this field right after requesting injection in its init block, so
 * the field must be set by then.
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
public final class BottomSheetControlsView_MembersInjector implements MembersInjector<BottomSheetControlsView> {
  private final Provider<DynamicUiParamsManager> uiParamsManagerProvider;

  public BottomSheetControlsView_MembersInjector(Provider<DynamicUiParamsManager> uiParamsManagerProvider) {
    this.uiParamsManagerProvider = uiParamsManagerProvider;
  }

  public static MembersInjector<BottomSheetControlsView> create(Provider<DynamicUiParamsManager> uiParamsManagerProvider) {
    return new BottomSheetControlsView_MembersInjector(uiParamsManagerProvider);
  }

  @Override
  public void injectMembers(BottomSheetControlsView instance) {
    injectUiParamsManager(instance, uiParamsManagerProvider.get());
  }

  /**
   * The annotation names the field this method fills.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.BottomSheetControlsView.uiParamsManager")
  public static void injectUiParamsManager(BottomSheetControlsView instance, DynamicUiParamsManager uiParamsManager) {
    instance.uiParamsManager = uiParamsManager;
  }
}
