/*
 * Gives a PromotionPosDetails instance its FATrackManager by writing its faTrackManager field.
 * Dagger calls injectMembers, which asks the provider for a value at that moment and passes it to
 * the static injectFaTrackManager.
 */
package group.flowbird.mpp.initializers.pos;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PromotionPosDetails_MembersInjector implements MembersInjector<PromotionPosDetails> {
  /**
   * Queried on every injectMembers call, so the provider's own scoping decides whether instances
   * share one tracker.
   */
  private final Provider<FATrackManager> faTrackManagerProvider;

  public PromotionPosDetails_MembersInjector(Provider<FATrackManager> faTrackManagerProvider) {
    this.faTrackManagerProvider = faTrackManagerProvider;
  }

  public static MembersInjector<PromotionPosDetails> create(
      Provider<FATrackManager> faTrackManagerProvider) {
    return new PromotionPosDetails_MembersInjector(faTrackManagerProvider);
  }

  @Override
  public void injectMembers(PromotionPosDetails instance) {
    injectFaTrackManager(instance, faTrackManagerProvider.get());
  }

  /**
   * Assigns the field directly, so faTrackManager must not be private in PromotionPosDetails.
   */
  @InjectedFieldSignature("group.flowbird.mpp.initializers.pos.PromotionPosDetails.faTrackManager")
  public static void injectFaTrackManager(PromotionPosDetails instance,
      FATrackManager faTrackManager) {
    instance.faTrackManager = faTrackManager;
  }
}
