/*
 * Fills the repository field of an already constructed StateViewModelFactory with a
 * FlowbirdRepository drawn from a Provider. injectMembers resolves the provider on each call and
 * forwards to the static injectRepository, which writes the field directly. For that write to
 * compile, the field must be reachable from this package.
 */
package group.flowbird.mpp.di;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StateViewModelFactory_MembersInjector implements MembersInjector<StateViewModelFactory> {
  private final Provider<FlowbirdRepository> repositoryProvider;

  public StateViewModelFactory_MembersInjector(Provider<FlowbirdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<StateViewModelFactory> create(
      Provider<FlowbirdRepository> repositoryProvider) {
    return new StateViewModelFactory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(StateViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.di.StateViewModelFactory.repository")
  public static void injectRepository(StateViewModelFactory instance,
      FlowbirdRepository repository) {
    // Plain assignment, so calling injection twice replaces the earlier repository, and a null
    // argument is stored as null.
    instance.repository = repository;
  }
}
