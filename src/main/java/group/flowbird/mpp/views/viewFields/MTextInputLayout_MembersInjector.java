/*
 * Fills two fields of an MTextInputLayout, the dynamic UI params manager and the font manager,
 * from two Providers given at construction. injectMembers pulls one value from each provider and
 * hands it to a matching public static setter. Those setters can also be called directly with
 * values already in hand.
 */
package group.flowbird.mpp.views.viewFields;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MTextInputLayout_MembersInjector implements MembersInjector<MTextInputLayout> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MTextInputLayout_MembersInjector(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MTextInputLayout> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    // Static shortcut to the constructor, taking the providers in the same order: params manager
    // first, then font manager.
    return new MTextInputLayout_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider
        );
  }

  @Override
  public void injectMembers(MTextInputLayout instance) {
    // The params manager is set before the font manager, but each setter writes only its own
    // field, so neither step relies on the other having run.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.viewFields.MTextInputLayout.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MTextInputLayout instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  /**
   * Stores the given FontManager as is, null included, and overwrites any earlier value.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.viewFields.MTextInputLayout.fontManager")
  public static void injectFontManager(MTextInputLayout instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
