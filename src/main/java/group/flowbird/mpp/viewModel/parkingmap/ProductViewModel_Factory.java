/*
 * Builds ProductViewModel instances for Dagger from a FlowbirdRepository provider and a
 * ParkingInteractor provider. Each get call reads both providers at that moment and passes them
 * through newInstance to the constructor, which gives both to the parking delegate.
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
public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkingInteractor> parkingInteractorProvider;

  public ProductViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkingInteractorProvider = parkingInteractorProvider;
  }

  @Override
  public ProductViewModel get() {
    // A new view model on each call, built from whatever the two providers return right now.
    return newInstance(flowbirdRepositoryProvider.get(), parkingInteractorProvider.get());
  }

  public static ProductViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkingInteractor> parkingInteractorProvider) {
    return new ProductViewModel_Factory(flowbirdRepositoryProvider, parkingInteractorProvider);
  }

  /**
   * Constructs the view model without providers. The argument order matches the constructor:
   * repository, then interactor.
   */
  public static ProductViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkingInteractor parkingInteractor) {
    return new ProductViewModel(flowbirdRepository, parkingInteractor);
  }
}
