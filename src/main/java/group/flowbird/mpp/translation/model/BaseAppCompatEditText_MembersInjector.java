/*
 * Sets the DynamicUiParamsManager and FontManager fields of a BaseAppCompatEditText that has
 * already been constructed, since the view takes these by field injection and not through its
 * constructor. injectMembers reads both providers on each call, the UI params manager first and
 * then the font manager. It assigns them through the static inject methods, which the component
 * may also call one at a time with values it holds.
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
public final class BaseAppCompatEditText_MembersInjector implements MembersInjector<BaseAppCompatEditText> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public BaseAppCompatEditText_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<BaseAppCompatEditText> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new BaseAppCompatEditText_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(BaseAppCompatEditText instance) {
    // Until this call the view's two fields hold nothing, so any code in the view that uses them
    // needs injection to have run first.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.BaseAppCompatEditText.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(BaseAppCompatEditText instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // Direct assignment, so the field must be visible from this package.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.BaseAppCompatEditText.fontManager")
  public static void injectFontManager(BaseAppCompatEditText instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
