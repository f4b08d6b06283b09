/*
 * Sets the FATrackManager field of a NavigationAppsDialog from a provider. injectMembers asks the
 * provider for a value on every call and writes it straight into the dialog through the static
 * setter. That setter can also be called directly with a ready instance.
 */
package group.flowbird.mpp.dialogs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NavigationAppsDialog_MembersInjector implements MembersInjector<NavigationAppsDialog> {
  private final Provider<FATrackManager> faTrackManagerProvider;

  public NavigationAppsDialog_MembersInjector(Provider<FATrackManager> faTrackManagerProvider) {
    this.faTrackManagerProvider = faTrackManagerProvider;
  }

  public static MembersInjector<NavigationAppsDialog> create(
      Provider<FATrackManager> faTrackManagerProvider) {
    return new NavigationAppsDialog_MembersInjector(faTrackManagerProvider);
  }

  @Override
  public void injectMembers(NavigationAppsDialog instance) {
    // One get() is made per call, so whether several dialogs share one tracker depends on how the
    // provider is bound.
    injectFaTrackManager(instance, faTrackManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.dialogs.NavigationAppsDialog.faTrackManager")
  public static void injectFaTrackManager(NavigationAppsDialog instance,
      FATrackManager faTrackManager) {
    instance.faTrackManager = faTrackManager;
  }
}
