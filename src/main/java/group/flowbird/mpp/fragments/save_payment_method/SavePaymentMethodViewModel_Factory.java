/*
 * Dagger Factory for SavePaymentMethodViewModel, built from the Flowbird repository, the payment
 * methods repository and the country repository. create and the constructor just store the three
 * providers; get() resolves them and hands the instances to newInstance, which calls the view
 * model constructor, so each get() call yields a fresh view model.
 */
package group.flowbird.mpp.fragments.save_payment_method;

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
public final class SavePaymentMethodViewModel_Factory implements Factory<SavePaymentMethodViewModel> {
    private final Provider<CountryRepository> countryRepositoryProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;
    private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

    /**
     * Argument order is Flowbird, payment methods, country, matching newInstance and the view
     * model constructor rather than the field order.
     */
    public SavePaymentMethodViewModel_Factory(Provider<FlowbirdRepository> provider, Provider<PaymentMethodsRepository> provider2, Provider<CountryRepository> provider3) {
        this.flowbirdRepositoryProvider = provider;
        this.paymentMethodsRepositoryProvider = provider2;
        this.countryRepositoryProvider = provider3;
    }

    public static SavePaymentMethodViewModel_Factory create(Provider<FlowbirdRepository> provider, Provider<PaymentMethodsRepository> provider2, Provider<CountryRepository> provider3) {
        return new SavePaymentMethodViewModel_Factory(provider, provider2, provider3);
    }

    /**
     * Builds the view model from instances already in hand, without going through any provider.
     */
    public static SavePaymentMethodViewModel newInstance(FlowbirdRepository flowbirdRepository, PaymentMethodsRepository paymentMethodsRepository, CountryRepository countryRepository) {
        return new SavePaymentMethodViewModel(flowbirdRepository, paymentMethodsRepository, countryRepository);
    }

    @Override // javax.inject.Provider
    public SavePaymentMethodViewModel get() {
        // Providers are asked in argument order, one call each per get().
        return newInstance(this.flowbirdRepositoryProvider.get(), this.paymentMethodsRepositoryProvider.get(), this.countryRepositoryProvider.get());
    }
}
