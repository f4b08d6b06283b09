/*
 * Creates RatePlanViewModel instances for Dagger from one FlowbirdRepository provider. get
 * resolves it on every call and forwards the value to newInstance, which invokes the view model
 * constructor directly.
 */
package group.flowbird.mpp.viewModel.rateplan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RatePlanViewModel_Factory implements Factory<RatePlanViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public RatePlanViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public RatePlanViewModel get() {
    return newInstance(flowbirdRepositoryProvider.get());
  }

  // Static counterpart of the constructor with the same effect; it returns a factory that has not
  // yet touched the provider.
  public static RatePlanViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new RatePlanViewModel_Factory(flowbirdRepositoryProvider);
  }

  public static RatePlanViewModel newInstance(FlowbirdRepository flowbirdRepository) {
    return new RatePlanViewModel(flowbirdRepository);
  }
}
