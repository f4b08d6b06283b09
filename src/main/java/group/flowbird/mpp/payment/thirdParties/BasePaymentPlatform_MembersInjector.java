/*
 * Writes the flowbirdRepository field of a BasePaymentPlatform that already exists. injectMembers
 * asks the provider for a repository on each call and hands it to injectFlowbirdRepository, which
 * sets the field directly. Callers that already hold a repository can also use that static method.
 */
package group.flowbird.mpp.payment.thirdParties;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BasePaymentPlatform_MembersInjector implements MembersInjector<BasePaymentPlatform> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public BasePaymentPlatform_MembersInjector(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  /**
   * Only wraps the provider; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<BasePaymentPlatform> create(Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new BasePaymentPlatform_MembersInjector(flowbirdRepositoryProvider);
  }

  @Override
  public void injectMembers(BasePaymentPlatform instance) {
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform.flowbirdRepository")
  public static void injectFlowbirdRepository(BasePaymentPlatform instance, FlowbirdRepository flowbirdRepository) {
    instance.flowbirdRepository = flowbirdRepository;
  }
}
