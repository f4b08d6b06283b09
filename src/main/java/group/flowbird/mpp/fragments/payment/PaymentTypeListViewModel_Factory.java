/*
 * Dagger Factory that builds a PaymentTypeListViewModel from two injected providers. get() pulls
 * one repository from each provider and passes them to newInstance, which calls the view model
 * constructor. The constructor and create only store the providers, so nothing is resolved until
 * get() runs.
 */
package group.flowbird.mpp.fragments.payment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.country.CountryRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentTypeListViewModel_Factory implements Factory<PaymentTypeListViewModel> {
    private final Provider<CountryRepository> countryRepositoryProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

    /**
     * Parameter order is the Flowbird repository first, the country repository second, unlike the
     * field order.
     */
    public PaymentTypeListViewModel_Factory(Provider<FlowbirdRepository> provider, Provider<CountryRepository> provider2) {
        this.flowbirdRepositoryProvider = provider;
        this.countryRepositoryProvider = provider2;
    }

    public static PaymentTypeListViewModel_Factory create(Provider<FlowbirdRepository> provider, Provider<CountryRepository> provider2) {
        return new PaymentTypeListViewModel_Factory(provider, provider2);
    }

    @Override // javax.inject.Provider
    public PaymentTypeListViewModel get() {
        // Each call asks both providers again and builds a new view model; whether the
        // repositories are shared depends on the providers' own scoping.
        return newInstance(this.flowbirdRepositoryProvider.get(), this.countryRepositoryProvider.get());
    }

    public static PaymentTypeListViewModel newInstance(FlowbirdRepository flowbirdRepository, CountryRepository countryRepository) {
        return new PaymentTypeListViewModel(flowbirdRepository, countryRepository);
    }
}
