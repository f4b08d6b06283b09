/*
 * Injects the DynamicUiParamsManager and FontManager into an existing MButton by writing its
 * fields, the same two dependencies the edit text view receives. Each injectMembers call reads
 * both providers and passes the results to the static inject methods in that order. The component
 * can also call those methods itself with values it already holds.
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
public final class MButton_MembersInjector implements MembersInjector<MButton> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  public MButton_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<MButton> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider) {
    return new MButton_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider);
  }

  @Override
  public void injectMembers(MButton instance) {
    // Both providers are read again on every call, so whether buttons share one manager depends on
    // how the providers are scoped.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MButton.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MButton instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.translation.model.MButton.fontManager")
  public static void injectFontManager(MButton instance, FontManager fontManager) {
    // Assigned directly, so the field has to be visible from this package.
    instance.fontManager = fontManager;
  }
}
