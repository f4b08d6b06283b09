/*
 * Writes a DynamicUiParamsManager into the @Inject field of a SwipeButton. create builds the
 * injector around one provider. injectMembers takes a value from that provider and passes it to
 * the static setter.
 */
package group.flowbird.mpp.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SwipeButton_MembersInjector implements MembersInjector<SwipeButton> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public SwipeButton_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<SwipeButton> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new SwipeButton_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(SwipeButton instance) {
    // The provider is queried on every call, so injecting the same button twice assigns the field
    // twice.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  /**
   * Static, so a single SwipeButton field can be set without building an injector.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.SwipeButton.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(SwipeButton instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
