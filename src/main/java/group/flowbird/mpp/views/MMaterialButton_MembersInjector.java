/*
 * Fills MMaterialButton's two lateinit fields, fontManager and dynamicUiParamsManager. One
 * provider per field is stored, taken in that order by the constructor and create. injectMembers
 * asks each provider for a value and writes it through the matching static setter.
 */
package group.flowbird.mpp.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MMaterialButton_MembersInjector implements MembersInjector<MMaterialButton> {
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MMaterialButton_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MMaterialButton> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MMaterialButton_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MMaterialButton instance) {
    // The font manager is written first, then the params manager. The button's init block tests
    // only dynamicUiParamsManager before also using fontManager, so both must be set by the same
    // call.
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.MMaterialButton.fontManager")
  public static void injectFontManager(MMaterialButton instance, FontManager fontManager) {
    // Kotlin exposes a lateinit property's backing field with the setter's visibility, which lets
    // this class assign it directly.
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.MMaterialButton.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MMaterialButton instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // Setting this field is what makes the button's isInitialized check pass.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
