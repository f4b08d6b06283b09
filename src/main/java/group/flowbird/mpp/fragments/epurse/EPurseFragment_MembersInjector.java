/*
 * Dagger members injector for EPurseFragment that follows the same pattern as the base e-purse
 * injector: sixteen providers are stored at construction and resolved one by one inside
 * injectMembers. The font manager is written through the dynamic-UI injector, fourteen further
 * values through the shared abstract-fragment injector, and the view model map through
 * injectViewModels here. Each injection calls get afresh, so whether fragments share an instance
 * depends on how each provider is scoped.
 */
package group.flowbird.mpp.fragments.epurse;

import androidx.lifecycle.ViewModel;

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
import group.flowbird.mpp.fragments.AbstractFragment_MembersInjector;
import group.flowbird.mpp.helpers.ResourceHelper;
import group.flowbird.mpp.parking.data.repository.ParkingRepository;
import group.flowbird.mpp.psd2.models.SecureV2Params;
import group.flowbird.mpp.repository.BookMarkRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository;
import group.flowbird.mpp.utils.ParkFacilityProvider;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment_MembersInjector;

import java.util.Map;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EPurseFragment_MembersInjector implements MembersInjector<EPurseFragment> {
  // Provider fields mirror the constructor parameters one to one; the provider object is what is
  // kept, and get is deferred until a fragment is actually injected.
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<SplitInstallManager> splitInstallManagerProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<BookMarkRepository> bookMarkRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider;

  private final Provider<SecureV2Params> secureV2ParamsProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<CredentialsKeeper> credentialsKeeperProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  // Yields the repository handed to injectPaymentMethodsRep during injection.
  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<ParkFacilityRepository> parkFacilityRepositoryProvider;

  private final Provider<ParkingRepository> parkingRepositoryProvider;

  private final Provider<ParkFacilityProvider> parkFacilityHelperProvider;

  // Provides the view model class map; only the map itself is fetched, and the inner providers are
  // left uncalled by this class.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  // Only copies references; a null provider is not rejected here and surfaces as a
  // NullPointerException when injectMembers calls get on it.
  public EPurseFragment_MembersInjector(Provider<FontManager> fontManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<SplitInstallManager> splitInstallManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
      Provider<SecureV2Params> secureV2ParamsProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CredentialsKeeper> credentialsKeeperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityHelperProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.fontManagerProvider = fontManagerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.splitInstallManagerProvider = splitInstallManagerProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.bookMarkRepositoryProvider = bookMarkRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.flowbirdDBRepositoryProvider = flowbirdDBRepositoryProvider;
    this.secureV2ParamsProvider = secureV2ParamsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.credentialsKeeperProvider = credentialsKeeperProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
    this.parkFacilityRepositoryProvider = parkFacilityRepositoryProvider;
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.parkFacilityHelperProvider = parkFacilityHelperProvider;
    this.viewModelsProvider = viewModelsProvider;
  }

  // Builds an injector exactly as the constructor does, returned as
  // MembersInjector<EPurseFragment> so callers see only the interface.
  public static MembersInjector<EPurseFragment> create(Provider<FontManager> fontManagerProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<SplitInstallManager> splitInstallManagerProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FlowbirdDBRepository> flowbirdDBRepositoryProvider,
      Provider<SecureV2Params> secureV2ParamsProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CredentialsKeeper> credentialsKeeperProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider,
      Provider<ParkFacilityRepository> parkFacilityRepositoryProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ParkFacilityProvider> parkFacilityHelperProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new EPurseFragment_MembersInjector(fontManagerProvider, resourceHelperProvider, splitInstallManagerProvider, flowbirdRepositoryProvider, bookMarkRepositoryProvider, sharedPreferencesProvider, flowbirdDBRepositoryProvider, secureV2ParamsProvider, viewModelFactoryProvider, credentialsKeeperProvider, countryRepositoryProvider, paymentMethodsRepositoryProvider, parkFacilityRepositoryProvider, parkingRepositoryProvider, parkFacilityHelperProvider, viewModelsProvider);
  }

  // Each line fetches one value and writes it into the fragment before moving to the next, in
  // declaration order; if any get throws, injection stops there and the remaining fields are not
  // set by this call.
  @Override
  public void injectMembers(EPurseFragment instance) {
    DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManagerProvider.get());
    AbstractFragment_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    // The split-install manager goes to injectModuleManager; the provider and setter are named
    // differently, so pair them by type when editing.
    AbstractFragment_MembersInjector.injectModuleManager(instance, splitInstallManagerProvider.get());
    AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectBookmarkRepository(instance, bookMarkRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, flowbirdDBRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2ParamsProvider.get());
    AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, credentialsKeeperProvider.get());
    AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, paymentMethodsRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectParkingRepository(instance, parkingRepositoryProvider.get());
    AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, parkFacilityHelperProvider.get());
    // The view model map is set last and through this class, since its signature annotation names
    // a field on EPurseFragment rather than on a shared base injector.
    injectViewModels(instance, viewModelsProvider.get());
  }

  // Targets EPurseFragment.viewModels rather than the base class field, so the annotation must be
  // kept in step if that field is renamed or moved, and direct assignment needs the field visible
  // from this package.
  @InjectedFieldSignature("group.flowbird.mpp.fragments.epurse.EPurseFragment.viewModels")
  public static void injectViewModels(EPurseFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    // Stores the given map reference as is, with no copy, so the fragment and the provider's
    // caller share the same map object.
    instance.viewModels = viewModels;
  }
}
