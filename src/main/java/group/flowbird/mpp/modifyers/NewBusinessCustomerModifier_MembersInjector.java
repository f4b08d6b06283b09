/*
 * Fills the flowbirdRepository field of a NewBusinessCustomerModifier after it is built. create
 * only wraps the provider. injectMembers asks the provider for a repository on each call and
 * passes it to the static injectFlowbirdRepository, which writes the field directly.
 */
package group.flowbird.mpp.modifyers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NewBusinessCustomerModifier_MembersInjector implements MembersInjector<NewBusinessCustomerModifier> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public NewBusinessCustomerModifier_MembersInjector(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  public static MembersInjector<NewBusinessCustomerModifier> create(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new NewBusinessCustomerModifier_MembersInjector(flowbirdRepositoryProvider);
  }

  @Override
  public void injectMembers(NewBusinessCustomerModifier instance) {
    // The provider is asked again for each injection, so whether two modifiers share one
    // repository depends on how the provider is scoped.
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.modifyers.NewBusinessCustomerModifier.flowbirdRepository")
  public static void injectFlowbirdRepository(NewBusinessCustomerModifier instance, FlowbirdRepository flowbirdRepository) {
    // This writes the field directly, so the field must stay visible to this package; it replaces
    // any value already there.
    instance.flowbirdRepository = flowbirdRepository;
  }
}
