/*
 * Dagger factory for ParkFacilityMapper, which takes no dependencies, so one shared factory serves
 * every caller while each get() still returns a new mapper.
 */
package group.flowbird.mpp.repository.parkFacility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParkFacilityMapper_Factory implements Factory<ParkFacilityMapper> {
  @Override
  public ParkFacilityMapper get() {
    return newInstance();
  }

  public static ParkFacilityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParkFacilityMapper newInstance() {
    return new ParkFacilityMapper();
  }

  /**
   * The shared factory is created when create() first touches this holder class, not before.
   */
  private static final class InstanceHolder {
    static final ParkFacilityMapper_Factory INSTANCE = new ParkFacilityMapper_Factory();
  }
}
