/*
 * Dagger Factory for RegistrationViewModel, which needs five dependencies: the Flowbird and
 * vehicle repositories, a credentials keeper, the country repository and a dynamic UI parameters
 * manager. The constructor and create only keep the providers; get() resolves each one, in
 * constructor order, and passes the results to newInstance, which calls the view model
 * constructor. A new view model is made on every get() call.
 */
package group.flowbird.mpp.fragments.registration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.fingerprint.CredentialsKeeper;
import group.flowbird.mpp.repository.VehicleRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
    private final Provider<CountryRepository> countryRepositoryProvider;
    private final Provider<CredentialsKeeper> credentialsKeeperProvider;
    private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;
    private final Provider<VehicleRepository> vehicleRepositoryProvider;

    /**
     * Arguments follow the view model constructor's parameter order, not the field order; get()
     * and newInstance use that same order.
     */
    public RegistrationViewModel_Factory(Provider<FlowbirdRepository> provider, Provider<VehicleRepository> provider2, Provider<CredentialsKeeper> provider3, Provider<CountryRepository> provider4, Provider<DynamicUiParamsManager> provider5) {
        this.flowbirdRepositoryProvider = provider;
        this.vehicleRepositoryProvider = provider2;
        this.credentialsKeeperProvider = provider3;
        this.countryRepositoryProvider = provider4;
        this.dynamicUiParamsManagerProvider = provider5;
    }

    public static RegistrationViewModel_Factory create(Provider<FlowbirdRepository> provider, Provider<VehicleRepository> provider2, Provider<CredentialsKeeper> provider3, Provider<CountryRepository> provider4, Provider<DynamicUiParamsManager> provider5) {
        return new RegistrationViewModel_Factory(provider, provider2, provider3, provider4, provider5);
    }

    @Override // javax.inject.Provider
    public RegistrationViewModel get() {
        // Providers are queried left to right, so if one provider's get() throws, the later ones
        // are not queried and no view model is built.
        return newInstance(this.flowbirdRepositoryProvider.get(), this.vehicleRepositoryProvider.get(), this.credentialsKeeperProvider.get(), this.countryRepositoryProvider.get(), this.dynamicUiParamsManagerProvider.get());
    }

    public static RegistrationViewModel newInstance(FlowbirdRepository flowbirdRepository, VehicleRepository vehicleRepository, CredentialsKeeper credentialsKeeper, CountryRepository countryRepository, DynamicUiParamsManager dynamicUiParamsManager) {
        return new RegistrationViewModel(flowbirdRepository, vehicleRepository, credentialsKeeper, countryRepository, dynamicUiParamsManager);
    }
}
