/*
 * Dagger members injector that fills a BaseEPurseFragment's injected fields from sixteen
 * providers. The constructor and create only store the providers; injectMembers is where values
 * are resolved, calling get on each provider once per injection and handing the result to the
 * setter that owns the field. Fifteen go through the shared dynamic-UI and abstract-fragment
 * injectors, and the last, the view model map, through this class's own injectViewModels. Because
 * get runs on every injection, whether two fragments share an instance depends on how each
 * provider scopes its value.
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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BaseEPurseFragment_MembersInjector implements MembersInjector<BaseEPurseFragment> {
  // Each field keeps a provider rather than a value, so nothing is resolved when the injector is
  // built and every injection gets whatever the provider returns at that moment.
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

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  private final Provider<ParkFacilityRepository> parkFacilityRepositoryProvider;

  private final Provider<ParkingRepository> parkingRepositoryProvider;

  // Supplies the ParkFacilityProvider value that injectMembers hands to
  // injectParkFacilityProvider.
  private final Provider<ParkFacilityProvider> parkFacilityHelperProvider;

  // Supplies the map from view model class to its provider; only the map itself is fetched here,
  // and none of the inner providers are called by this class.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  // Only copies references; a null provider is not rejected here and would fail with a
  // NullPointerException only when injectMembers calls get on it.
  public BaseEPurseFragment_MembersInjector(Provider<FontManager> fontManagerProvider,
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

  // Builds an injector exactly as the constructor does, but returns it as
  // MembersInjector<BaseEPurseFragment> so callers depend only on the interface.
  public static MembersInjector<BaseEPurseFragment> create(
      Provider<FontManager> fontManagerProvider, Provider<ResourceHelper> resourceHelperProvider,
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
    return new BaseEPurseFragment_MembersInjector(fontManagerProvider, resourceHelperProvider, splitInstallManagerProvider, flowbirdRepositoryProvider, bookMarkRepositoryProvider, sharedPreferencesProvider, flowbirdDBRepositoryProvider, secureV2ParamsProvider, viewModelFactoryProvider, credentialsKeeperProvider, countryRepositoryProvider, paymentMethodsRepositoryProvider, parkFacilityRepositoryProvider, parkingRepositoryProvider, parkFacilityHelperProvider, viewModelsProvider);
  }

  // Resolves the providers one at a time in declaration order and writes each value straight into
  // the fragment before fetching the next. The font manager goes through the dynamic-UI injector,
  // the next fourteen through the abstract-fragment injector, and the view model map through this
  // class. If any get throws, injection stops at that line and the later fields are not set by
  // this call.
  @Override
  public void injectMembers(BaseEPurseFragment instance) {
    DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManagerProvider.get());
    AbstractFragment_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    // The split-install manager feeds injectModuleManager; provider and setter are named
    // differently, so match them by type when editing this list.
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
    // Last step uses this class's own setter, because the annotation on injectViewModels records
    // viewModels as a field declared on BaseEPurseFragment itself.
    injectViewModels(instance, viewModelsProvider.get());
  }

  // Writes the field directly, so viewModels must stay visible from this package; the annotation
  // records the field's owner and name for Dagger and must be kept in step if the field is renamed
  // or moved.
  @InjectedFieldSignature("group.flowbird.mpp.fragments.epurse.BaseEPurseFragment.viewModels")
  public static void injectViewModels(BaseEPurseFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    // Assigns the map reference without copying, so later changes made to that same map object are
    // seen through the fragment's field.
    instance.viewModels = viewModels;
  }
}
