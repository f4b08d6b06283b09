/*
 * Supplies TariffGeneralInfoMapper instances built around a TariffStepMapper from the stored
 * provider. No scope is recorded, so each get asks the provider again and builds a new mapper.
 * create only stores the provider, and newInstance serves callers that already hold a step mapper.
 */
package group.flowbird.mpp.parking.data.repository.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TariffGeneralInfoMapper_Factory implements Factory<TariffGeneralInfoMapper> {
  private final Provider<TariffStepMapper> tariffStepMapperProvider;

  public TariffGeneralInfoMapper_Factory(Provider<TariffStepMapper> tariffStepMapperProvider) {
    this.tariffStepMapperProvider = tariffStepMapperProvider;
  }

  @Override
  public TariffGeneralInfoMapper get() {
    return newInstance(tariffStepMapperProvider.get());
  }

  public static TariffGeneralInfoMapper_Factory create(Provider<TariffStepMapper> tariffStepMapperProvider) {
    return new TariffGeneralInfoMapper_Factory(tariffStepMapperProvider);
  }

  public static TariffGeneralInfoMapper newInstance(TariffStepMapper tariffStepMapper) {
    return new TariffGeneralInfoMapper(tariffStepMapper);
  }
}
