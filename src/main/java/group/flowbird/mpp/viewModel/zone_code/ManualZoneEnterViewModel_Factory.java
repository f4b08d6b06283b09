/*
 * A Dagger factory that builds ManualZoneEnterViewModel from a provider of FlowbirdRepository.
 * get() asks the provider for the repository on each call and passes it to newInstance, so each
 * call yields a new view model.
 */
package group.flowbird.mpp.viewModel.zone_code;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualZoneEnterViewModel_Factory implements Factory<ManualZoneEnterViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public ManualZoneEnterViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public ManualZoneEnterViewModel get() {
    return newInstance(flowbirdRepositoryProvider.get());
  }

  public static ManualZoneEnterViewModel_Factory create(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new ManualZoneEnterViewModel_Factory(flowbirdRepositoryProvider);
  }

  /**
   * Builds the view model from a repository already at hand, without going through a provider.
   */
  public static ManualZoneEnterViewModel newInstance(FlowbirdRepository flowbirdRepository) {
    return new ManualZoneEnterViewModel(flowbirdRepository);
  }
}
