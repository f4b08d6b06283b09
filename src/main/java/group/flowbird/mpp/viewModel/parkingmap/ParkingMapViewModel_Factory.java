/*
 * Builds ParkingMapViewModel instances for Dagger from a FlowbirdRepository provider and a
 * ParkingInteractor provider. Each get call reads both providers and passes the values through
 * newInstance to the constructor, repository first.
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
public final class ParkingMapViewModel_Factory implements Factory<ParkingMapViewModel> {
  private final Provider<FlowbirdRepository> repositoryProvider;

  private final Provider<ParkingInteractor> interactorProvider;

  public ParkingMapViewModel_Factory(Provider<FlowbirdRepository> repositoryProvider,
      Provider<ParkingInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ParkingMapViewModel get() {
    // A new view model per call. Both providers are read at this moment, so their current values
    // are used.
    return newInstance(repositoryProvider.get(), interactorProvider.get());
  }

  public static ParkingMapViewModel_Factory create(Provider<FlowbirdRepository> repositoryProvider,
      Provider<ParkingInteractor> interactorProvider) {
    return new ParkingMapViewModel_Factory(repositoryProvider, interactorProvider);
  }

  /**
   * Lets code that already has both dependencies construct the view model directly, without
   * providers.
   */
  public static ParkingMapViewModel newInstance(FlowbirdRepository repository, ParkingInteractor interactor) {
    return new ParkingMapViewModel(repository, interactor);
  }
}
