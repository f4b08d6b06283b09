/*
 * Sets the repository field of a ThreeDSecureChecker. The single provider is stored at
 * construction, and each injectMembers call takes one repository from it and assigns it through
 * injectRepository, which can also be called directly with a repository.
 */
package group.flowbird.mpp.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ThreeDSecureChecker_MembersInjector implements MembersInjector<ThreeDSecureChecker> {
  private final Provider<FlowbirdRepository> repositoryProvider;

  public ThreeDSecureChecker_MembersInjector(Provider<FlowbirdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ThreeDSecureChecker> create(Provider<FlowbirdRepository> repositoryProvider) {
    return new ThreeDSecureChecker_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ThreeDSecureChecker instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.utils.ThreeDSecureChecker.repository")
  public static void injectRepository(ThreeDSecureChecker instance, FlowbirdRepository repository) {
    // Direct field write; the field must be visible to this package for this to compile.
    instance.repository = repository;
  }
}
