/*
 * Builds ProductListViewModel instances for Dagger from a FlowbirdRepository provider and a
 * ParkingInteractor provider. Each get call reads both providers and passes the values through
 * newInstance to the constructor. That constructor hands both on to the parking delegate.
 */
package group.flowbird.mpp.viewModel.parkingmap;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.parking.domain.ParkingInteractor;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductListViewModel_Factory implements Factory<ProductListViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public ProductListViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public ProductListViewModel get() {
    // Each call gives a new view model. Sharing of its dependencies is decided by the providers.
    return newInstance(flowbirdRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static ProductListViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new ProductListViewModel_Factory(flowbirdRepositoryProvider, parkingInteractorProvider);
  }

  /**
   * Builds the view model from dependencies already at hand, in constructor order: repository,
   * then interactor.
   */
  public static ProductListViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkingInteractor parkingInteractor) {
    return new ProductListViewModel(flowbirdRepository, parkingInteractor);
  }
}
