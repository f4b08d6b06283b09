/*
 * Builds PedestrianDoorSelectionViewModel instances for Dagger from a single provider of
 * PedestrianDoorRepository. Each get call reads the provider and builds a new view model through
 * newInstance.
 */
package group.flowbird.mpp.viewModel.parkbee;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.parkbee.PedestrianDoorRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PedestrianDoorSelectionViewModel_Factory implements Factory<PedestrianDoorSelectionViewModel> {
  private final Provider<PedestrianDoorRepository> pedestrianDoorRepositoryProvider;

  public PedestrianDoorSelectionViewModel_Factory(Provider<PedestrianDoorRepository> pedestrianDoorRepositoryProvider) {
    this.pedestrianDoorRepositoryProvider = pedestrianDoorRepositoryProvider;
  }

  @Override
  public PedestrianDoorSelectionViewModel get() {
    // A fresh view model is returned on each call. The repository comes from whatever the provider
    // yields at that moment.
    return newInstance(pedestrianDoorRepositoryProvider.get());
  }

  public static PedestrianDoorSelectionViewModel_Factory create(Provider<PedestrianDoorRepository> pedestrianDoorRepositoryProvider) {
    return new PedestrianDoorSelectionViewModel_Factory(pedestrianDoorRepositoryProvider);
  }

  /**
   * Lets callers that already hold the repository build the view model directly, without a
   * provider.
   */
  public static PedestrianDoorSelectionViewModel newInstance(PedestrianDoorRepository pedestrianDoorRepository) {
    return new PedestrianDoorSelectionViewModel(pedestrianDoorRepository);
  }
}
