/*
 * Supplies an MTextView with its dynamicUiParamsManager and fontManager. injectMembers draws one
 * value from each stored provider, in that order, and writes it through the matching static
 * method; code that already holds a manager can call that static method on its own to set just one
 * field.
 */
package group.flowbird.mpp.translation.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MTextView_MembersInjector implements MembersInjector<MTextView> {
  /**
   * Held, not resolved: the value is produced at each injectMembers call.
   */
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MTextView_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MTextView> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new MTextView_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(MTextView instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  /**
   * Names the field that injectDynamicUiParamsManager writes, by its full class and field name.
   */
  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MTextView.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MTextView instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MTextView.fontManager")
  public static void injectFontManager(MTextView instance, FontManager fontManager) {
    // Overwrites any font manager the view already holds.
    instance.fontManager = fontManager;
  }
}
