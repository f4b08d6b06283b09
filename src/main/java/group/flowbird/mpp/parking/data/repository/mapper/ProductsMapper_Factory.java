/*
 * Supplies ProductsMapper, which needs no arguments, so create hands out one shared factory while
 * each get still builds a new mapper.
 */
package group.flowbird.mpp.parking.data.repository.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductsMapper_Factory implements Factory<ProductsMapper> {
  @Override
  public ProductsMapper get() {
    return newInstance();
  }

  public static ProductsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductsMapper newInstance() {
    return new ProductsMapper();
  }

  /**
   * The JVM initializes this nested class on the first use of create, so the shared factory is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    static final ProductsMapper_Factory INSTANCE = new ProductsMapper_Factory();
  }
}
