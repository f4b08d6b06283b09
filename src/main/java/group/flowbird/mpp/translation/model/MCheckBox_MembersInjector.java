/*
 * Writes a check box's two injected fields from two providers. injectMembers takes one value from
 * each provider, first the UI params manager and then the font manager, and hands it to the
 * matching static method, which assigns the field; those static methods can also be called alone
 * with a value in hand.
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
public final class MCheckBox_MembersInjector implements MembersInjector<MCheckBox> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MCheckBox_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MCheckBox> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new MCheckBox_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(MCheckBox instance) {
    // Each call asks the provider anew, so whether two boxes share one manager depends on how the
    // provider is scoped.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MCheckBox.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MCheckBox instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // A Kotlin lateinit property exposes its backing field with the setter's visibility, which
    // lets this assignment reach it.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MCheckBox.fontManager")
  public static void injectFontManager(MCheckBox instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
