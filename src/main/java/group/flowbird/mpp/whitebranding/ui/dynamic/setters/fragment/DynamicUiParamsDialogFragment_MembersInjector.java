/*
 * Fills the analytics tracker field of a DynamicUiParamsDialogFragment. The provider given at
 * construction or through create is asked for an instance on each injectMembers call, and the
 * static setter writes it into the field.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DynamicUiParamsDialogFragment_MembersInjector implements MembersInjector<DynamicUiParamsDialogFragment> {
  /**
   * Kept as a provider, so each injection asks it anew.
   */
  private final Provider<FATrackManager> faTrackManagerProvider;

  public DynamicUiParamsDialogFragment_MembersInjector(Provider<FATrackManager> faTrackManagerProvider) {
    this.faTrackManagerProvider = faTrackManagerProvider;
  }

  public static MembersInjector<DynamicUiParamsDialogFragment> create(Provider<FATrackManager> faTrackManagerProvider) {
    return new DynamicUiParamsDialogFragment_MembersInjector(faTrackManagerProvider);
  }

  @Override
  public void injectMembers(DynamicUiParamsDialogFragment instance) {
    injectFaTrackManager(instance, faTrackManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment.faTrackManager")
  public static void injectFaTrackManager(DynamicUiParamsDialogFragment instance, FATrackManager faTrackManager) {
    // Plain field write, with no null check on the tracker.
    instance.faTrackManager = faTrackManager;
  }
}
