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
public final class MButton_MembersInjector implements MembersInjector<MButton> {
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MButton_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MButton> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MButton_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MButton instance) {
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MButton.fontManager")
  public static void injectFontManager(MButton instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MButton.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MButton instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
