/*
 * Populates fifteen dependency fields of an AbstractFragment from providers held by the injector.
 * The constructor and the static create factory take the providers in one fixed order and store
 * them. injectMembers then calls get() once on each provider and hands the value to a matching
 * static setter that assigns one field. The font manager is the exception: it is written through
 * DynamicUiFragment_MembersInjector's setter, while the other fourteen setters are declared in
 * this class.
 */
package group.flowbird.mpp.fragments;

import com.google.android.play.core.splitinstall.SplitInstallManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.data.SharedPreferences;
import group.flowbird.mpp.db.FlowbirdDBRepository;
import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.di.ViewModelFactory;
import group.flowbird.mpp.fingerprint.CredentialsKeeper;
import group.flowbird.mpp.helpers.ResourceHelper;
import group.flowbird.mpp.parking.data.repository.ParkingRepository;
import group.flowbird.mpp.psd2.models.SecureV2Params;
import group.flowbird.mpp.repository.BookMarkRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository;
import group.flowbird.mpp.utils.ParkFacilityProvider;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment_MembersInjector;

import javax.inject.Provider;

/**
 * All fifteen provider references are final, so one injector can serve many fragments, each
 * receiving whatever the providers return at the moment it is injected.
 */
@QualifierMetadata
@DaggerGenerated
public final class AbstractFragment_MembersInjector implements MembersInjector<AbstractFragment> {
  /**
   * The only provider with no setter in this class; injectMembers passes its value to
   * DynamicUiFragment_MembersInjector instead.
   */
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  /**
   * Feeds the fragment field named moduleManager, not a field named after SplitInstallManager.
   */
  private final Provider<SplitInstallManager> splitInstallManagerProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<BookMarkRepository> bookmarkRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider;

  private final Provider<SecureV2Params> secureV2ParamsProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<CredentialsKeeper> credentialsKeeperProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  /**
   * Its value lands in the fragment field paymentMethodsRep, whose name differs from this
   * provider's.
   */
  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<ParkFacilityRepository> parkFacilityRepositoryProvider;

  private final Provider<ParkingRepository> parkingRepositoryProvider;

  /**
   * Supplies the fragment's parkFacilityProvider field.
   */
  private final Provider<ParkFacilityProvider> parkFacilityProviderSource;

  /**
   * Stores each provider as given, without null checks. create must pass arguments in this same
   * order; the compiler enforces it because every parameter has a distinct Provider type.
   */
  public AbstractFragment_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<SplitInstallManager> splitInstallManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<BookMarkRepository> bookmarkRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
      Provider<SecureV2Params> secureV2ParamsProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CredentialsKeeper> credentialsKeeperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderSource) {
    this.fontManagerProvider = fontManagerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.splitInstallManagerProvider = splitInstallManagerProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.flowbirdDBRepositoryProvider = flowbirdDBRepositoryProvider;
    this.secureV2ParamsProvider = secureV2ParamsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.credentialsKeeperProvider = credentialsKeeperProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.parkFacilityRepositoryProvider = parkFacilityRepositoryProvider;
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.parkFacilityProviderSource = parkFacilityProviderSource;
  }

  /**
   * Static factory that forwards all fifteen providers to the constructor in declaration order and
   * returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<AbstractFragment> create(Provider<FontManager> fontManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<SplitInstallManager> splitInstallManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<BookMarkRepository> bookmarkRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
      Provider<SecureV2Params> secureV2ParamsProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CredentialsKeeper> credentialsKeeperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityProviderSource) {
    return new AbstractFragment_MembersInjector(fontManagerProvider, resourceHelperProvider, splitInstallManagerProvider, flowbirdRepositoryProvider, bookmarkRepositoryProvider, sharedPreferencesProvider, flowbirdDBRepositoryProvider, secureV2ParamsProvider, viewModelFactoryProvider, credentialsKeeperProvider, countryRepositoryProvider, paymentMethodsRepositoryProvider, parkFacilityRepositoryProvider, parkingRepositoryProvider, parkFacilityProviderSource);
  }

  @Override
  public void injectMembers(AbstractFragment instance) {
    // The font manager is set first through the DynamicUiFragment setter. The remaining fields
    // follow in the order the providers are declared, with one get() per field per injection.
    DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManagerProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
    injectModuleManager(instance, splitInstallManagerProvider.get());
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
    injectBookmarkRepository(instance, bookmarkRepositoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFlowbirdDBRepository(instance, flowbirdDBRepositoryProvider.get());
    injectSecureV2Params(instance, secureV2ParamsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // This CredentialsKeeper comes from its own provider, so whether it is the same object another
    // injected class receives depends on how that provider is bound.
    injectCredentialsKeeper(instance, credentialsKeeperProvider.get());
    injectCountryRepository(instance, countryRepositoryProvider.get());
    injectPaymentMethodsRep(instance, paymentMethodsRepositoryProvider.get());
    injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
    injectParkingRepository(instance, parkingRepositoryProvider.get());
    // This is the last write. If any earlier get() or setter throws, injection stops at that point
    // and later fields are left as they were.
    injectParkFacilityProvider(instance, parkFacilityProviderSource.get());
  }

  /**
   * Each static setter assigns one field without touching a provider, so a caller holding a ready
   * value can set that field alone. The direct write compiles only because the field is visible to
   * this class in the same package; making it private breaks the setter.
   */
  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.resourceHelper")
  public static void injectResourceHelper(AbstractFragment instance,
      ResourceHelper resourceHelper) {
    // Accepts null and overwrites any value already in the field.
    instance.resourceHelper = resourceHelper;
  }

  /**
   * The annotation string names the exact target field, so renaming the field requires updating
   * this string too.
   */
  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.moduleManager")
  public static void injectModuleManager(AbstractFragment instance,
      SplitInstallManager moduleManager) {
    // The parameter is a SplitInstallManager, but it is stored under the name moduleManager.
    instance.moduleManager = moduleManager;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.flowbirdRepository")
  public static void injectFlowbirdRepository(AbstractFragment instance,
      FlowbirdRepository flowbirdRepository) {
    instance.flowbirdRepository = flowbirdRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.bookmarkRepository")
  public static void injectBookmarkRepository(AbstractFragment instance,
      BookMarkRepository bookmarkRepository) {
    instance.bookmarkRepository = bookmarkRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.sharedPreferences")
  public static void injectSharedPreferences(AbstractFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.flowbirdDBRepository")
  public static void injectFlowbirdDBRepository(AbstractFragment instance,
      FlowbirdDBRepository flowbirdDBRepository) {
    instance.flowbirdDBRepository = flowbirdDBRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.secureV2Params")
  public static void injectSecureV2Params(AbstractFragment instance,
      SecureV2Params secureV2Params) {
    instance.secureV2Params = secureV2Params;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.viewModelFactory")
  public static void injectViewModelFactory(AbstractFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.credentialsKeeper")
  public static void injectCredentialsKeeper(AbstractFragment instance,
      CredentialsKeeper credentialsKeeper) {
    instance.credentialsKeeper = credentialsKeeper;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.countryRepository")
  public static void injectCountryRepository(AbstractFragment instance,
      CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.paymentMethodsRep")
  public static void injectPaymentMethodsRep(AbstractFragment instance,
      PaymentMethodsRepository paymentMethodsRep) {
    instance.paymentMethodsRep = paymentMethodsRep;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.parkFacilityRepository")
  public static void injectParkFacilityRepository(AbstractFragment instance,
      ParkFacilityRepository parkFacilityRepository) {
    instance.parkFacilityRepository = parkFacilityRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.parkingRepository")
  public static void injectParkingRepository(AbstractFragment instance,
      ParkingRepository parkingRepository) {
    instance.parkingRepository = parkingRepository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.fragments.AbstractFragment.parkFacilityProvider")
  public static void injectParkFacilityProvider(AbstractFragment instance,
      ParkFacilityProvider parkFacilityProvider) {
    // Fed from parkFacilityProviderSource in injectMembers; like every setter here, it is a single
    // unconditional assignment.
    instance.parkFacilityProvider = parkFacilityProvider;
  }
}
