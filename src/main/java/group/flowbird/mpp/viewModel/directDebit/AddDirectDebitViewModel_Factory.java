/*
 * Creates AddDirectDebitViewModel objects from three dependencies: a FlowbirdRepository, a
 * PaymentMethodsRepository and a CountryRepository. The constructor keeps providers for them in
 * fields. get() reads one value from each and forwards them to newInstance, which calls the view
 * model's constructor with them in the same order. create() is a static wrapper over the
 * constructor.
 */
package group.flowbird.mpp.viewModel.directDebit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.country.CountryRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddDirectDebitViewModel_Factory implements Factory<AddDirectDebitViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public AddDirectDebitViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public AddDirectDebitViewModel get() {
    // Parameter order here must match newInstance and the view model's constructor, but the three
    // types differ, so a swap would fail to compile rather than mix up values.
    return newInstance(flowbirdRepositoryProvider.get(), paymentMethodsRepositoryProvider.get(), countryRepositoryProvider.get());
  }

  public static AddDirectDebitViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new AddDirectDebitViewModel_Factory(flowbirdRepositoryProvider, paymentMethodsRepositoryProvider, countryRepositoryProvider);
  }

  /**
   * Usable directly when the three repositories are already at hand.
   */
  public static AddDirectDebitViewModel newInstance(FlowbirdRepository flowbirdRepository,
      PaymentMethodsRepository paymentMethodsRepository, CountryRepository countryRepository) {
    return new AddDirectDebitViewModel(flowbirdRepository, paymentMethodsRepository, countryRepository);
  }
}
