/*
 * Supplies ParkingOptionsMapper instances, each built around a UserTypeMapper taken from the
 * stored provider. The empty ScopeMetadata records no scope, so every get asks the provider again
 * and builds a new mapper. newInstance builds one from a mapper the caller already has.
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
public final class ParkingOptionsMapper_Factory implements Factory<ParkingOptionsMapper> {
  private final Provider<UserTypeMapper> userTypeMapperProvider;

  public ParkingOptionsMapper_Factory(Provider<UserTypeMapper> userTypeMapperProvider) {
    this.userTypeMapperProvider = userTypeMapperProvider;
  }

  @Override
  public ParkingOptionsMapper get() {
    return newInstance(userTypeMapperProvider.get());
  }

  public static ParkingOptionsMapper_Factory create(Provider<UserTypeMapper> userTypeMapperProvider) {
    return new ParkingOptionsMapper_Factory(userTypeMapperProvider);
  }

  public static ParkingOptionsMapper newInstance(UserTypeMapper userTypeMapper) {
    return new ParkingOptionsMapper(userTypeMapper);
  }
}
