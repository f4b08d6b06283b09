/*
 * Builds ParkingInteractorImpl objects for Dagger from five providers, one per constructor
 * argument. create only stores the providers. Each get() asks every provider for its value and
 * passes the values to newInstance, which calls the constructor, so each get() returns a new
 * interactor. Code that already holds the five dependencies can call newInstance directly.
 */
package group.flowbird.mpp.parking.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.parking.data.repository.ParkingRepository;
import group.flowbird.mpp.providers.ResourceProvider;
import group.flowbird.mpp.utils.ParkFacilityProvider;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParkingInteractorImpl_Factory implements Factory<ParkingInteractorImpl> {
  /**
   * Each provider stays unresolved until get() runs; the five fields hold them in constructor
   * order.
   */
  private final Provider<ParkingRepository> parkingRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  private final Provider<ParkFacilityProvider> parkFacilityProviderProvider;

  public ParkingInteractorImpl_Factory(Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderProvider) {
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
    this.parkFacilityProviderProvider = parkFacilityProviderProvider;
  }

  @Override
  public ParkingInteractorImpl get() {
    // The providers are asked left to right in constructor order. If one of them throws, the ones
    // after it are not asked and no interactor is made.
    return newInstance(parkingRepositoryProvider.get(), flowbirdRepositoryProvider.get(), resourceProviderProvider.get(), dynamicUiParamsManagerProvider.get(), parkFacilityProviderProvider.get());
  }

  /**
   * Resolves nothing: it only wraps the providers, so each dependency is built when get() runs,
   * not here.
   */
  public static ParkingInteractorImpl_Factory create(Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderProvider) {
    return new ParkingInteractorImpl_Factory(parkingRepositoryProvider, flowbirdRepositoryProvider, resourceProviderProvider, dynamicUiParamsManagerProvider, parkFacilityProviderProvider);
  }

  /**
   * Passes the arguments straight to the constructor with no checks of its own.
   */
  public static ParkingInteractorImpl newInstance(ParkingRepository parkingRepository, FlowbirdRepository flowbirdRepository, ResourceProvider resourceProvider, DynamicUiParamsManager dynamicUiParamsManager, ParkFacilityProvider parkFacilityProvider) {
    return new ParkingInteractorImpl(parkingRepository, flowbirdRepository, resourceProvider, dynamicUiParamsManager, parkFacilityProvider);
  }
}
