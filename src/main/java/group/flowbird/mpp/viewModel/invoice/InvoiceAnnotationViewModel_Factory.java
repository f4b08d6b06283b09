/*
 * Builds InvoiceAnnotationViewModel for Dagger's Factory interface from a Provider of
 * CustomerRepository.
 */
package group.flowbird.mpp.viewModel.invoice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.CustomerRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvoiceAnnotationViewModel_Factory implements Factory<InvoiceAnnotationViewModel> {
  private final Provider<CustomerRepository> repositoryProvider;

  public InvoiceAnnotationViewModel_Factory(Provider<CustomerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InvoiceAnnotationViewModel get() {
    // Asks the provider again on every call, so each get() builds a new view model with whatever
    // repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static InvoiceAnnotationViewModel_Factory create(Provider<CustomerRepository> repositoryProvider) {
    return new InvoiceAnnotationViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a CustomerRepository build the view model without a Provider.
   */
  public static InvoiceAnnotationViewModel newInstance(CustomerRepository repository) {
    return new InvoiceAnnotationViewModel(repository);
  }
}
