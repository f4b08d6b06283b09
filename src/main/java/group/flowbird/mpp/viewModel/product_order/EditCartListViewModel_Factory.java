/*
 * Creates EditCartListViewModel objects on demand for Dagger, keeping a CartRepository provider
 * and a FlowbirdRepository provider until a view model is requested. The constructor and create
 * only store those providers, and get resolves both and passes them to newInstance.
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
public final class EditCartListViewModel_Factory implements Factory<EditCartListViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public EditCartListViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public EditCartListViewModel get() {
    // Each call asks both providers again and builds a new view model. Whether the repositories
    // are shared between view models depends on the providers, not on this factory.
    return newInstance(cartRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static EditCartListViewModel_Factory create(
      Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new EditCartListViewModel_Factory(cartRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static EditCartListViewModel newInstance(CartRepository cartRepository,
      FlowbirdRepository flowbirdRepository) {
    return new EditCartListViewModel(cartRepository, flowbirdRepository);
  }
}
