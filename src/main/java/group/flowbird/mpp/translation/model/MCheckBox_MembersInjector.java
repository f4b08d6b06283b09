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
public final class MCheckBox_MembersInjector implements MembersInjector<MCheckBox> {
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MCheckBox_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MCheckBox> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MCheckBox_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MCheckBox instance) {
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MCheckBox.fontManager")
  public static void injectFontManager(MCheckBox instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MCheckBox.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MCheckBox instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
