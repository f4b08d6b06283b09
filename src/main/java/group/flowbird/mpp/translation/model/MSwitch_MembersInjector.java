/*
 * Assigns an MSwitch its UI params manager and font manager. The two providers are fixed at
 * construction; each injectMembers call gets one value from each, UI params manager first, and
 * stores it through the static method for that field.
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
public final class MSwitch_MembersInjector implements MembersInjector<MSwitch> {
  /**
   * Consulted once per injectMembers call, never in the constructor or in create.
   */
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MSwitch_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MSwitch> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    // Same as calling the constructor with the two providers.
    return new MSwitch_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(MSwitch instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MSwitch.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MSwitch instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // Assigns the field directly, with no null check, so a null value passes straight through to
    // the switch.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MSwitch.fontManager")
  public static void injectFontManager(MSwitch instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }
}
