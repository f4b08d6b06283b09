/*
 * Supplies a ParkFacilityProvider by asking the held WhooshModule for one. There are no further
 * inputs, and since the factory stores no result, every get() calls provideParkFacilityProvider()
 * again.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.utils.ParkFacilityProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideParkFacilityProviderFactory implements Factory<ParkFacilityProvider> {
  private final WhooshModule module;

  public WhooshModule_ProvideParkFacilityProviderFactory(WhooshModule module) {
    this.module = module;
  }

  @Override
  public ParkFacilityProvider get() {
    return provideParkFacilityProvider(module);
  }

  public static WhooshModule_ProvideParkFacilityProviderFactory create(WhooshModule module) {
    return new WhooshModule_ProvideParkFacilityProviderFactory(module);
  }

  public static ParkFacilityProvider provideParkFacilityProvider(WhooshModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null instead of
    // passing the null along.
    return Preconditions.checkNotNullFromProvides(instance.provideParkFacilityProvider());
  }
}
