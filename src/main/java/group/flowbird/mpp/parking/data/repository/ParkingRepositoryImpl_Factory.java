/*
 * Builds ParkingRepositoryImpl for the dependency graph from two mapper providers. create only
 * stores the providers and builds nothing. get pulls one mapper from each provider and passes both
 * to newInstance, which the graph can also call directly with mappers it already holds.
 */
package group.flowbird.mpp.parking.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.parking.data.repository.mapper.ParkingOptionsMapper;
import group.flowbird.mpp.parking.data.repository.mapper.TariffGeneralInfoMapper;

import javax.inject.Provider;

/**
 * Serves the ParkingRepository binding with a ParkingRepositoryImpl. The component's DoubleCheck keeps the one instance;
 * this class builds a new one on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ParkingRepositoryImpl_Factory implements Factory<ParkingRepository> {
  private final Provider<ParkingOptionsMapper> parkingOptionsMapperProvider;

  private final Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider;

  public ParkingRepositoryImpl_Factory(Provider<ParkingOptionsMapper> parkingOptionsMapperProvider,
      Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider) {
    this.parkingOptionsMapperProvider = parkingOptionsMapperProvider;
    this.tariffGeneralInfoMapperProvider = tariffGeneralInfoMapperProvider;
  }

  /**
   * get returns ParkingRepositoryImpl even though the factory is typed for ParkingRepository,
   * which Java's covariant return types allow.
   */
  @Override
  public ParkingRepositoryImpl get() {
    // The options mapper provider is asked first, then the tariff mapper provider, and each get
    // asks both again.
    return newInstance(parkingOptionsMapperProvider.get(), tariffGeneralInfoMapperProvider.get());
  }

  public static ParkingRepositoryImpl_Factory create(Provider<ParkingOptionsMapper> parkingOptionsMapperProvider,
      Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider) {
    return new ParkingRepositoryImpl_Factory(parkingOptionsMapperProvider, tariffGeneralInfoMapperProvider);
  }

  public static ParkingRepositoryImpl newInstance(ParkingOptionsMapper parkingOptionsMapper, TariffGeneralInfoMapper tariffGeneralInfoMapper) {
    return new ParkingRepositoryImpl(parkingOptionsMapper, tariffGeneralInfoMapper);
  }
}
