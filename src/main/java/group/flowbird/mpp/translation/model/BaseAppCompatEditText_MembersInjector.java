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
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public BaseAppCompatEditText_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<BaseAppCompatEditText> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new BaseAppCompatEditText_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(BaseAppCompatEditText instance) {
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.BaseAppCompatEditText.fontManager")
  public static void injectFontManager(BaseAppCompatEditText instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.BaseAppCompatEditText.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(BaseAppCompatEditText instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
