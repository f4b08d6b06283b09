/*
 * Returns an FATrackManager obtained from WhooshModule.provideFATrackManager(), reached through
 * get() or the static helper. The constructor and create() only record the module, so no manager
 * exists until one of those is called.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.analytics.FATrackManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideFATrackManagerFactory implements Factory<FATrackManager> {
  private final WhooshModule module;

  public WhooshModule_ProvideFATrackManagerFactory(WhooshModule module) {
    this.module = module;
  }

  @Override
  public FATrackManager get() {
    return provideFATrackManager(module);
  }

  public static WhooshModule_ProvideFATrackManagerFactory create(WhooshModule module) {
    return new WhooshModule_ProvideFATrackManagerFactory(module);
  }

  public static FATrackManager provideFATrackManager(WhooshModule instance) {
    // A null from the module is turned into a NullPointerException here rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFATrackManager());
  }
}
