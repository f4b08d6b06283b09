/*
 * Produces ParkingEligibilityViewModel instances for Dagger from a CartRepository provider and a
 * FlowbirdRepository provider. Nothing is resolved at construction. get fetches one value from
 * each provider and builds the view model through newInstance, which can also be called on its own
 * with ready values.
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
public final class ParkingEligibilityViewModel_Factory implements Factory<ParkingEligibilityViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  // Null providers are not rejected here; a null one surfaces only as a NullPointerException when
  // get dereferences it.
  public ParkingEligibilityViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public ParkingEligibilityViewModel get() {
    return newInstance(cartRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static ParkingEligibilityViewModel_Factory create(
      Provider<CartRepository> cartRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new ParkingEligibilityViewModel_Factory(cartRepositoryProvider, flowbirdRepositoryProvider);
  }

  public static ParkingEligibilityViewModel newInstance(CartRepository cartRepository,
      FlowbirdRepository flowbirdRepository) {
    // A direct constructor call with no extra checks, so whatever the view model constructor does
    // with null arguments applies unchanged.
    return new ParkingEligibilityViewModel(cartRepository, flowbirdRepository);
  }
}
