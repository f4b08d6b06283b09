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
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MTextView_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MTextView> create(Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MTextView_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MTextView instance) {
    injectFontManager(instance, fontManagerProvider.get());
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MTextView.fontManager")
  public static void injectFontManager(MTextView instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MTextView.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MTextView instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
