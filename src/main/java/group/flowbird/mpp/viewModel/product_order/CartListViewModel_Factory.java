/*
 * Supplies CartListViewModel instances through the Dagger Factory interface from two stored
 * providers, one for CartRepository and one for FlowbirdRepository. The providers are only queried
 * inside get, which forwards both values to newInstance, and each call yields a new view model.
 */
package group.flowbird.mpp.viewModel.product_order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.product_order.CartRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CartListViewModel_Factory implements Factory<CartListViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public CartListViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public CartListViewModel get() {
    // The cart repository is fetched before the FlowbirdRepository, matching the constructor's
    // parameter order. Nothing is cached, so two get calls give two distinct view models.
    return newInstance(cartRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static CartListViewModel_Factory create(Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new CartListViewModel_Factory(cartRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static CartListViewModel newInstance(CartRepository cartRepository,
      FlowbirdRepository flowbirdRepository) {
    return new CartListViewModel(cartRepository, flowbirdRepository);
  }
}
