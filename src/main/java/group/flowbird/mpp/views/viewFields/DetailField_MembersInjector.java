/*
 * Sets the dynamicUiParamsManager field of a DetailField that already exists, using a Provider
 * held since construction. injectMembers fetches one value for each call and passes it to the
 * static setter. That setter is public, so a caller that already holds a manager can make the same
 * assignment without a provider.
 */
package group.flowbird.mpp.views.viewFields;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DetailField_MembersInjector implements MembersInjector<DetailField> {
  /**
   * Queried once per injectMembers call; whether successive calls get the same manager depends on
   * the Provider.
   */
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public DetailField_MembersInjector(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<DetailField> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new DetailField_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(DetailField instance) {
    // Each call asks the provider again, so calling it a second time on the same view replaces the
    // field with whatever the provider returns then.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  /**
   * Plain field write with no null check; it replaces any earlier value.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.viewFields.DetailField.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(DetailField instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
