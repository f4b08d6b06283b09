/*
 * Fills the two @Inject fields MMaterialButtonToggle inherits from MMaterialButton: fontManager
 * and dynamicUiParamsManager. The injector keeps one provider per field, taken in that order by
 * both the constructor and create. injectMembers takes a value from each provider and passes it to
 * the matching static setter, which assigns the field on the instance.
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
public final class MMaterialButtonToggle_MembersInjector implements MembersInjector<MMaterialButtonToggle> {
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MMaterialButtonToggle_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MMaterialButtonToggle> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MMaterialButtonToggle_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MMaterialButtonToggle instance) {
    // Both fields are set in the same call. The button's init block tests only
    // dynamicUiParamsManager before it uses fontManager as well, so the two must always be
    // injected together.
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.MMaterialButtonToggle.fontManager")
  public static void injectFontManager(MMaterialButtonToggle instance, FontManager fontManager) {
    // Assigns a field declared on MMaterialButton, reached through the subclass instance.
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.MMaterialButtonToggle.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MMaterialButtonToggle instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // A second injection simply overwrites the value written earlier for the same instance.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
