/*
 * Fills the @Inject field dynamicUiParamsManager of a FiltersParkingTypeSwitch. The injector keeps
 * a single provider, and create wraps it. injectMembers fetches a manager from the provider and
 * hands it to the static setter, which assigns the field.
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
public final class FiltersParkingTypeSwitch_MembersInjector implements MembersInjector<FiltersParkingTypeSwitch> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public FiltersParkingTypeSwitch_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<FiltersParkingTypeSwitch> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new FiltersParkingTypeSwitch_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(FiltersParkingTypeSwitch instance) {
    // A value is requested from the provider on each call rather than cached here.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.views.FiltersParkingTypeSwitch.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(FiltersParkingTypeSwitch instance, DynamicUiParamsManager dynamicUiParamsManager) {
    // The switch reads this field only in its constructor, right after its inject call, to colour
    // its label. Assigning it later changes nothing on screen.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
