/*
 * Lets Dagger fill the flowbirdRepository field of a BusinessCustomerFormFieldsValidator after the
 * object exists. create wraps a repository provider. Each injectMembers call asks that provider
 * for a repository and passes it to the static injectFlowbirdRepository, which writes the field
 * directly. That static setter can also be called alone with a repository already in hand.
 */
package group.flowbird.mpp.validation.fieldsValidator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "SpellCheckingInspection",
    "SourceDoesNotCreateFunctionsCheck"
})
public final class BusinessCustomerFormFieldsValidator_MembersInjector implements MembersInjector<BusinessCustomerFormFieldsValidator> {
  // Queried once per injectMembers call; whether repeated calls share one repository depends on
  // the binding behind this provider.
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public BusinessCustomerFormFieldsValidator_MembersInjector(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  public static MembersInjector<BusinessCustomerFormFieldsValidator> create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new BusinessCustomerFormFieldsValidator_MembersInjector(flowbirdRepositoryProvider);
  }

  @Override
  public void injectMembers(BusinessCustomerFormFieldsValidator instance) {
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFormFieldsValidator.flowbirdRepository")
  public static void injectFlowbirdRepository(BusinessCustomerFormFieldsValidator instance,
      FlowbirdRepository flowbirdRepository) {
    // Plain field write from another class in the same package, so the target field cannot be
    // private; any earlier value is overwritten.
    instance.flowbirdRepository = flowbirdRepository;
  }
}
