/*
 * Fills the dynamicUiParamsManager and fontManager fields of an MRadioButton from providers held
 * since construction. create and the constructor give the same injector; injectMembers fetches a
 * value from each provider in turn and passes it to the static setter for that field, and the
 * static setters assign directly without any provider.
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
public final class MRadioButton_MembersInjector implements MembersInjector<MRadioButton> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MRadioButton_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MRadioButton> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new MRadioButton_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(MRadioButton instance) {
    // Fetched here, on each injection, not when the injector is made; an exception from get leaves
    // the later field unset.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  /**
   * The annotation records which field this method writes, given as its fully qualified name.
   */
  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MRadioButton.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MRadioButton instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MRadioButton.fontManager")
  public static void injectFontManager(MRadioButton instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
