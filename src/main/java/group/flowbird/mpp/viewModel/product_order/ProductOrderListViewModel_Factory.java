/*
 * Builds ProductOrderListViewModel instances for Dagger from a single CartRepository provider,
 * which get resolves on each call before calling newInstance. No view model is cached, so every
 * get call constructs a new one.
 */
package group.flowbird.mpp.viewModel.product_order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.product_order.CartRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductOrderListViewModel_Factory implements Factory<ProductOrderListViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  public ProductOrderListViewModel_Factory(Provider<CartRepository> cartRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public ProductOrderListViewModel get() {
    // The repository is fetched here rather than in the constructor, so the factory can exist
    // before the repository itself is obtained.
    return newInstance(cartRepositoryProvider.get());
  }

  public static ProductOrderListViewModel_Factory create(
      Provider<CartRepository> cartRepositoryProvider) {
    return new ProductOrderListViewModel_Factory(cartRepositoryProvider);
  }

  public static ProductOrderListViewModel newInstance(CartRepository cartRepository) {
    return new ProductOrderListViewModel(cartRepository);
  }
}
