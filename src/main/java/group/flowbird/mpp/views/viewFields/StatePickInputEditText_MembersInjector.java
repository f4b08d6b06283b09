/*
 * Fills three fields of a StatePickInputEditText from three Providers held since construction. The
 * font manager and the dynamic UI params manager are set through the static setters of
 * BaseAppCompatEditText_MembersInjector. Only the FlowbirdRepository field is set by this class's
 * own setter. injectMembers sets the font manager, then the params manager, then the repository,
 * with one provider call each.
 */
package group.flowbird.mpp.views.viewFields;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.translation.model.BaseAppCompatEditText_MembersInjector;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StatePickInputEditText_MembersInjector implements MembersInjector<StatePickInputEditText> {
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public StatePickInputEditText_MembersInjector(
      Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  public static MembersInjector<StatePickInputEditText> create(
      Provider<FontManager> fontManagerProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new StatePickInputEditText_MembersInjector(fontManagerProvider, dynamicUiParamsManagerProvider, flowbirdRepositoryProvider
        );
  }

  @Override
  public void injectMembers(StatePickInputEditText instance) {
    // Delegates to the BaseAppCompatEditText_MembersInjector setters rather than writing these two
    // fields itself, so any change to how that injector assigns them also applies here.
    BaseAppCompatEditText_MembersInjector.injectFontManager(instance, fontManagerProvider.get());
    BaseAppCompatEditText_MembersInjector.injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    // Set last; as a separate field write it does not depend on the two earlier assignments.
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  /**
   * Writes the repository field directly without checks, for callers that already hold a
   * FlowbirdRepository and have no Provider.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.viewFields.StatePickInputEditText.flowbirdRepository")
  public static void injectFlowbirdRepository(StatePickInputEditText instance,
      FlowbirdRepository flowbirdRepository) {
    instance.flowbirdRepository = flowbirdRepository;
  }
}
