/*
 * Produces FineSearchViewModel objects from a FineRepository and a FlowbirdRepository. The
 * constructor stores a provider for each. get() pulls one value from both, fine repository first,
 * and gives them to newInstance, which calls the view model's constructor. create() is a static
 * wrapper for the constructor.
 */
package group.flowbird.mpp.viewModel.fines;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.FineRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FineSearchViewModel_Factory implements Factory<FineSearchViewModel> {
  private final Provider<FineRepository> fineRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public FineSearchViewModel_Factory(Provider<FineRepository> fineRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.fineRepositoryProvider = fineRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public FineSearchViewModel get() {
    // Argument order follows newInstance and the view model constructor, and every call yields a
    // new view model.
    return newInstance(fineRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static FineSearchViewModel_Factory create(
      Provider<FineRepository> fineRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new FineSearchViewModel_Factory(fineRepositoryProvider, flowbirdRepositoryProvider);
  }

  /**
   * Callers holding both repositories can use this to build the view model without providers.
   */
  public static FineSearchViewModel newInstance(FineRepository fineRepository,
      FlowbirdRepository flowbirdRepository) {
    return new FineSearchViewModel(fineRepository, flowbirdRepository);
  }
}
