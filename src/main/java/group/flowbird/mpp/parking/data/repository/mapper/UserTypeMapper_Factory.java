/*
 * Supplies UserTypeMapper instances from two providers, one for the tariff mapper and one for the
 * products mapper. create only stores the providers. No scope is recorded, so every get asks each
 * provider again, tariff mapper first, and builds a new mapper. newInstance lets a caller that
 * holds both mappers build one directly.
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
public final class UserTypeMapper_Factory implements Factory<UserTypeMapper> {
  private final Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider;

  private final Provider<ProductsMapper> productsMapperProvider;

  public UserTypeMapper_Factory(Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider,
      Provider<ProductsMapper> productsMapperProvider) {
    this.tariffGeneralInfoMapperProvider = tariffGeneralInfoMapperProvider;
    this.productsMapperProvider = productsMapperProvider;
  }

  @Override
  public UserTypeMapper get() {
    return newInstance(tariffGeneralInfoMapperProvider.get(), productsMapperProvider.get());
  }

  public static UserTypeMapper_Factory create(Provider<TariffGeneralInfoMapper> tariffGeneralInfoMapperProvider,
      Provider<ProductsMapper> productsMapperProvider) {
    return new UserTypeMapper_Factory(tariffGeneralInfoMapperProvider, productsMapperProvider);
  }

  public static UserTypeMapper newInstance(TariffGeneralInfoMapper tariffGeneralInfoMapper, ProductsMapper productsMapper) {
    return new UserTypeMapper(tariffGeneralInfoMapper, productsMapper);
  }
}
