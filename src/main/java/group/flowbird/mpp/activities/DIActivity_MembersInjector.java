/*
 * Fills the injectable fields of a DIActivity from seventeen Providers. The Providers are handed
 * in once, through create or the constructor, and kept. Each injectMembers call then asks every
 * Provider for a value and writes it into the matching field through a static inject method; those
 * methods can also be called on their own to set a single field. Two values, the dynamic UI
 * parameters manager and the font manager, are written through DynamicUIActivity's injector rather
 * than a method here, and they go in before the fifteen fields this class sets itself.
 */
package group.flowbird.mpp.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;
import group.flowbird.mpp.data.SharedPreferences;
import group.flowbird.mpp.db.FlowbirdDBRepository;
import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdComponent;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.di.ViewModelFactory;
import group.flowbird.mpp.fingerprint.CredentialsKeeper;
import group.flowbird.mpp.helpers.ResourceHelper;
import group.flowbird.mpp.psd2.models.SecureV2Params;
import group.flowbird.mpp.repository.BookMarkRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository;
import group.flowbird.mpp.utils.ParkFacilityProvider;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity_MembersInjector;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;
import group.flowbird.transit.utils.ISharedPreferencesTransit;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DIActivity_MembersInjector implements MembersInjector<DIActivity> {
    /**
     * Fields are declared in alphabetical order of name, while the constructor takes them in
     * injection order; the two are linked only by name. A new dependency therefore needs a field,
     * a constructor parameter, a create parameter, an inject method and a line in injectMembers.
     */
    private final Provider<BookMarkRepository> bookmarkRepositoryProvider;

    private final Provider<CountryRepository> countryRepositoryProvider;

    private final Provider<CredentialsKeeper> credentialsKeeperProvider;

    private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

    private final Provider<FATrackManager> faTrackManagerProvider;

    private final Provider<FlowbirdComponent> flowbirdComponentProvider;

    private final Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider;

    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

    private final Provider<FontManager> fontManagerProvider;

    private final Provider<ParkFacilityProvider> parkFacilityProviderProvider;

    private final Provider<ParkFacilityRepository> parkFacilityRepositoryProvider;

    private final Provider<PaymentMethodsRepository> paymentMethodsRepProvider;

    private final Provider<ResourceHelper> resourceHelperProvider;

    private final Provider<SecureV2Params> secureV2ParamsProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Parameter order matches the order in which injectMembers writes the fields. Every parameter
     * has a different Provider type, so passing two of them in swapped positions fails to compile
     * rather than wiring the wrong object.
     */
    public DIActivity_MembersInjector(
            Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
            Provider<FontManager> fontManagerProvider, Provider<ResourceHelper> resourceHelperProvider,
            Provider<FATrackManager> faTrackManagerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<ParkFacilityProvider> parkFacilityProviderProvider,
            Provider<FlowbirdRepository> flowbirdRepositoryProvider,
            Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
            Provider<SecureV2Params> secureV2ParamsProvider,
            Provider<CredentialsKeeper> credentialsKeeperProvider,
            Provider<CountryRepository> countryRepositoryProvider,
            Provider<PaymentMethodsRepository> paymentMethodsRepProvider,
            Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
            Provider<BookMarkRepository> bookmarkRepositoryProvider,
            Provider<FlowbirdComponent> flowbirdComponentProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<ISharedPreferencesTransit> transitPreferencesProvider) {
        // Only stores the Providers; no value is requested until injectMembers runs, so building
        // the injector creates none of the dependencies.
        this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
        this.fontManagerProvider = fontManagerProvider;
        this.resourceHelperProvider = resourceHelperProvider;
        this.faTrackManagerProvider = faTrackManagerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.parkFacilityProviderProvider = parkFacilityProviderProvider;
        this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
        this.flowbirdDBRepositoryProvider = flowbirdDBRepositoryProvider;
        this.secureV2ParamsProvider = secureV2ParamsProvider;
        this.credentialsKeeperProvider = credentialsKeeperProvider;
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.paymentMethodsRepProvider = paymentMethodsRepProvider;
        this.parkFacilityRepositoryProvider = parkFacilityRepositoryProvider;
        this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
        this.flowbirdComponentProvider = flowbirdComponentProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.transitPreferencesProvider = transitPreferencesProvider;
    }

    /**
     * Static factory used in place of the constructor; it takes the same seventeen Providers in
     * the same order and adds nothing else.
     */
    public static MembersInjector<DIActivity> create(
            Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider,
            Provider<FontManager> fontManagerProvider, Provider<ResourceHelper> resourceHelperProvider,
            Provider<FATrackManager> faTrackManagerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<ParkFacilityProvider> parkFacilityProviderProvider,
            Provider<FlowbirdRepository> flowbirdRepositoryProvider,
            Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
            Provider<SecureV2Params> secureV2ParamsProvider,
            Provider<CredentialsKeeper> credentialsKeeperProvider,
            Provider<CountryRepository> countryRepositoryProvider,
            Provider<PaymentMethodsRepository> paymentMethodsRepProvider,
            Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
            Provider<BookMarkRepository> bookmarkRepositoryProvider,
            Provider<FlowbirdComponent> flowbirdComponentProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<ISharedPreferencesTransit> transitPreferencesProvider) {
        return new DIActivity_MembersInjector(dynamicUiParamsManagerProvider, fontManagerProvider, resourceHelperProvider, faTrackManagerProvider, sharedPreferencesProvider, parkFacilityProviderProvider, flowbirdRepositoryProvider, flowbirdDBRepositoryProvider, secureV2ParamsProvider, credentialsKeeperProvider, countryRepositoryProvider, paymentMethodsRepProvider, parkFacilityRepositoryProvider, bookmarkRepositoryProvider, flowbirdComponentProvider, viewModelFactoryProvider, transitPreferencesProvider);
    }

    /**
     * Each inject method below writes one field and is tagged with that field's full name. They
     * are static, so a caller that already holds a value can set one field without an injector or
     * any Provider.
     */
    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.bookmarkRepository")
    public static void injectBookmarkRepository(DIActivity instance,
            BookMarkRepository bookmarkRepository) {
        // Plain assignment from another class: DIActivity must keep this and every other field
        // written here non-private and in this package. There is no null check, so a null argument
        // leaves the field null.
        instance.bookmarkRepository = bookmarkRepository;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.countryRepository")
    public static void injectCountryRepository(DIActivity instance,
            CountryRepository countryRepository) {
        instance.countryRepository = countryRepository;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.credentialsKeeper")
    public static void injectCredentialsKeeper(DIActivity instance,
            CredentialsKeeper credentialsKeeper) {
        instance.credentialsKeeper = credentialsKeeper;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.faTrackManager")
    public static void injectFaTrackManager(DIActivity instance, FATrackManager faTrackManager) {
        // Writing a field again replaces its earlier value, and nothing here checks whether it is
        // already set. Calling injectMembers twice therefore swaps in fresh values from every
        // Provider.
        instance.faTrackManager = faTrackManager;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.flowbirdComponent")
    public static void injectFlowbirdComponent(DIActivity instance,
            FlowbirdComponent flowbirdComponent) {
        instance.flowbirdComponent = flowbirdComponent;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.flowbirdDBRepository")
    public static void injectFlowbirdDBRepository(DIActivity instance,
            FlowbirdDBRepository flowbirdDBRepository) {
        instance.flowbirdDBRepository = flowbirdDBRepository;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.flowbirdRepository")
    public static void injectFlowbirdRepository(DIActivity instance,
            FlowbirdRepository flowbirdRepository) {
        instance.flowbirdRepository = flowbirdRepository;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.parkFacilityProvider")
    public static void injectParkFacilityProvider(DIActivity instance,
            ParkFacilityProvider parkFacilityProvider) {
        instance.parkFacilityProvider = parkFacilityProvider;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.parkFacilityRepository")
    public static void injectParkFacilityRepository(DIActivity instance,
            ParkFacilityRepository parkFacilityRepository) {
        instance.parkFacilityRepository = parkFacilityRepository;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.paymentMethodsRep")
    public static void injectPaymentMethodsRep(DIActivity instance,
            PaymentMethodsRepository paymentMethodsRep) {
        instance.paymentMethodsRep = paymentMethodsRep;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.resourceHelper")
    public static void injectResourceHelper(DIActivity instance, ResourceHelper resourceHelper) {
        instance.resourceHelper = resourceHelper;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.secureV2Params")
    public static void injectSecureV2Params(DIActivity instance, SecureV2Params secureV2Params) {
        instance.secureV2Params = secureV2Params;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.sharedPreferences")
    public static void injectSharedPreferences(DIActivity instance,
            SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.transitPreferences")
    public static void injectTransitPreferences(DIActivity instance,
            ISharedPreferencesTransit transitPreferences) {
        instance.transitPreferences = transitPreferences;
    }

    @InjectedFieldSignature("group.flowbird.mpp.activities.DIActivity.viewModelFactory")
    public static void injectViewModelFactory(DIActivity instance,
            ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Works on an activity that already exists and does not create one, so the activity's injected
     * fields stay unset until this has run.
     */
    @Override
    public void injectMembers(DIActivity instance) {
        // The first two writes go through DynamicUIActivity's injector instead of methods of this
        // class, and they happen before any field this class sets itself.
        DynamicUIActivity_MembersInjector.injectDynamicUiParamsManager(instance, this.dynamicUiParamsManagerProvider.get());
        DynamicUIActivity_MembersInjector.injectFontManager(instance, this.fontManagerProvider.get());
        // Each line calls get() once and writes the result, so one injectMembers call makes
        // seventeen get() calls. If a Provider throws, the fields after it stay unset while those
        // written before it keep their new values.
        injectResourceHelper(instance, this.resourceHelperProvider.get());
        injectFaTrackManager(instance, this.faTrackManagerProvider.get());
        injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
        injectParkFacilityProvider(instance, this.parkFacilityProviderProvider.get());
        injectFlowbirdRepository(instance, this.flowbirdRepositoryProvider.get());
        injectFlowbirdDBRepository(instance, this.flowbirdDBRepositoryProvider.get());
        injectSecureV2Params(instance, this.secureV2ParamsProvider.get());
        injectCredentialsKeeper(instance, this.credentialsKeeperProvider.get());
        injectCountryRepository(instance, this.countryRepositoryProvider.get());
        injectPaymentMethodsRep(instance, this.paymentMethodsRepProvider.get());
        injectParkFacilityRepository(instance, this.parkFacilityRepositoryProvider.get());
        injectBookmarkRepository(instance, this.bookmarkRepositoryProvider.get());
        injectFlowbirdComponent(instance, this.flowbirdComponentProvider.get());
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        // After this last write, all seventeen fields hold whatever their Providers returned, null
        // included, since no value is checked.
        injectTransitPreferences(instance, this.transitPreferencesProvider.get());
    }
}
