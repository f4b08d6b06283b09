/*
 * Builds ParkbeeStopSessionViewModel instances for Dagger from two providers, one for
 * FlowbirdRepository and one for ParkbeeSessionRepository. The injector gets the factory through
 * create. Each get call asks both providers for a value at that moment and passes them to
 * newInstance, which calls the view model constructor with the arguments in that order.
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
public final class ParkbeeStopSessionViewModel_Factory implements Factory<ParkbeeStopSessionViewModel> {
  /**
   * Read on every get call, never at construction, so a provider that is not ready yet only
   * matters once a view model is requested.
   */
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider;

  public ParkbeeStopSessionViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.parkbeeSessionRepositoryProvider = parkbeeSessionRepositoryProvider;
  }

  @Override
  public ParkbeeStopSessionViewModel get() {
    // A new view model is built on each call. Whether two view models share a repository depends
    // on what the providers return, not on this factory.
    return newInstance(flowbirdRepositoryProvider.get(), parkbeeSessionRepositoryProvider.get());
  }

  public static ParkbeeStopSessionViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<ParkbeeSessionRepository> parkbeeSessionRepositoryProvider) {
    return new ParkbeeStopSessionViewModel_Factory(flowbirdRepositoryProvider, parkbeeSessionRepositoryProvider);
  }

  /**
   * Lets code that already holds both repositories build the view model without providers. The
   * argument order must match the constructor.
   */
  public static ParkbeeStopSessionViewModel newInstance(FlowbirdRepository flowbirdRepository, ParkbeeSessionRepository parkbeeSessionRepository) {
    return new ParkbeeStopSessionViewModel(flowbirdRepository, parkbeeSessionRepository);
  }
}
