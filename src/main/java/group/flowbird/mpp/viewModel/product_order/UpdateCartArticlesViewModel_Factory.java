/*
 * Supplies UpdateCartArticlesViewModel objects to Dagger by pairing a CartRepository provider with
 * a FlowbirdRepository provider. Construction and the static create method only store the
 * providers. get resolves the cart repository first, then the FlowbirdRepository, and passes both
 * to newInstance.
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
public final class UpdateCartArticlesViewModel_Factory implements Factory<UpdateCartArticlesViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public UpdateCartArticlesViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public UpdateCartArticlesViewModel get() {
    // If the first provider throws, the second is never queried and no view model is created. A
    // successful call always returns a newly constructed instance.
    return newInstance(cartRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static UpdateCartArticlesViewModel_Factory create(
      Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new UpdateCartArticlesViewModel_Factory(cartRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static UpdateCartArticlesViewModel newInstance(CartRepository cartRepository,
      FlowbirdRepository flowbirdRepository) {
    return new UpdateCartArticlesViewModel(cartRepository, flowbirdRepository);
  }
}
