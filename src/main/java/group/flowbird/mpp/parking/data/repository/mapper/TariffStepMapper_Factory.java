/*
 * Supplies TariffStepMapper, which takes no arguments, so create returns one shared factory held
 * lazily by InstanceHolder while each get still builds a fresh mapper.
 */
package group.flowbird.mpp.parking.data.repository.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TariffStepMapper_Factory implements Factory<TariffStepMapper> {
  @Override
  public TariffStepMapper get() {
    return newInstance();
  }

  public static TariffStepMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TariffStepMapper newInstance() {
    return new TariffStepMapper();
  }

  private static final class InstanceHolder {
    static final TariffStepMapper_Factory INSTANCE = new TariffStepMapper_Factory();
  }
}
