/*
 * Builds ParkbeeStartSessionViewModel for Dagger's Factory interface from Providers of its two
 * dependencies.
 */
package group.flowbird.mpp.viewModel.parkbee;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParkbeeStartSessionViewModel_Factory implements Factory<ParkbeeStartSessionViewModel> {
  /**
   * Both providers are kept as given and read only when get() runs, not at construction.
   */
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider;

  public ParkbeeStartSessionViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkbeeSessionRepositoryProvider = parkbeeSessionRepositoryProvider;
  }

  @Override
  public ParkbeeStartSessionViewModel get() {
    // Each get() asks both providers and constructs a new view model. The arguments must follow
    // the constructor's order: FlowbirdRepository, then ParkbeeSessionRepository.
    return newInstance(flowbirdRepositoryProvider.get(), parkbeeSessionRepositoryProvider.get());
  }

  /**
   * Static entry point that just wraps the two providers in a new factory.
   */
  public static ParkbeeStartSessionViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider) {
    return new ParkbeeStartSessionViewModel_Factory(flowbirdRepositoryProvider, parkbeeSessionRepositoryProvider);
  }

  /**
   * Builds the view model directly from ready instances, bypassing the providers.
   */
  public static ParkbeeStartSessionViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkbeeSessionRepository parkbeeSessionRepository) {
    return new ParkbeeStartSessionViewModel(flowbirdRepository, parkbeeSessionRepository);
  }
}
