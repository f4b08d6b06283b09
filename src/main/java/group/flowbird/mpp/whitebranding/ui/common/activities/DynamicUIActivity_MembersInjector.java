/*
 * Fills the two injected fields of a DynamicUIActivity, the UI parameters manager and the font
 * manager, from providers given at construction. injectMembers asks each provider once per call
 * and hands the result to the static setters, which can also be called on their own.
 */
package group.flowbird.mpp.whitebranding.ui.common.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DynamicUIActivity_MembersInjector implements MembersInjector<DynamicUIActivity> {
  /**
   * Providers are kept rather than values, so each injection gets whatever the provider returns at
   * that time.
   */
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public DynamicUIActivity_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  /**
   * Static factory doing the same as the constructor.
   */
  public static MembersInjector<DynamicUIActivity> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new DynamicUIActivity_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(DynamicUIActivity instance) {
    // The UI parameters manager is set before the font manager.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(DynamicUIActivity instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // Writes the field directly, so the field cannot be private for this to compile.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity.fontManager")
  public static void injectFontManager(DynamicUIActivity instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
