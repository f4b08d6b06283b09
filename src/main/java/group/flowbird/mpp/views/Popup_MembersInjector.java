/*
 * Fills the three @Inject fields of Popup: its DynamicUiParamsManager, FontManager and
 * FlowbirdRepository. The injector stores a provider for each, and create builds it from the three
 * in that order. injectMembers fetches one value per provider and passes it to the matching static
 * setter. The setters can also be called on their own to set a single field on a Popup.
 */
package group.flowbird.mpp.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Popup_MembersInjector implements MembersInjector<Popup> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FontManager> fontManagerProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  /**
   * The arguments come in the order params manager, font manager, repository. create passes them
   * through unchanged, so callers must keep that order.
   */
  public Popup_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.fontManagerProvider = fontManagerProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  public static MembersInjector<Popup> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FontManager> fontManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new Popup_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider, flowbirdRepositoryProvider);
  }

  @Override
  public void injectMembers(Popup instance) {
    // Fields are written in the same order as the providers are stored, and each get() is a
    // separate request to its provider.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectFontManager(instance, fontManagerProvider.get());
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  /**
   * Each setter only assigns its field, so injecting again replaces the previous value.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.Popup.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(Popup instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.Popup.fontManager")
  public static void injectFontManager(Popup instance, FontManager fontManager) {
    instance.fontManager = fontManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.Popup.flowbirdRepository")
  public static void injectFlowbirdRepository(Popup instance, FlowbirdRepository flowbirdRepository) {
    instance.flowbirdRepository = flowbirdRepository;
  }
}
