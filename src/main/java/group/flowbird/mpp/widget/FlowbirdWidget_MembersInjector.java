/*
 * Fills a FlowbirdWidget's UI parameters manager and resource helper fields from two providers.
 * injectMembers takes one instance from each provider per call, the parameters manager first, and
 * passes them to the static setters, which write the fields directly and can be called on their
 * own.
 */
package group.flowbird.mpp.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.helpers.ResourceHelper;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FlowbirdWidget_MembersInjector implements MembersInjector<FlowbirdWidget> {
  /**
   * Providers are held so that each injection fetches its value at that time.
   */
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  public FlowbirdWidget_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  public static MembersInjector<FlowbirdWidget> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
    return new FlowbirdWidget_MembersInjector(dynamicUiParamsManagerProvider, resourceHelperProvider);
  }

  @Override
  public void injectMembers(FlowbirdWidget instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.widget.FlowbirdWidget.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(FlowbirdWidget instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // Direct write, so the field cannot be private for this to compile.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.widget.FlowbirdWidget.resourceHelper")
  public static void injectResourceHelper(FlowbirdWidget instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }
}
