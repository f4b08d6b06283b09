/*
 * Wires the application's object graph for dependency injection. A builder collects the
 * Application, SecureV2Params and module instances, then builds one component. That component
 * keeps each shared dependency in a memoized provider that creates it lazily on the first get().
 * initialize assigns those providers in dependency order. The 44 unscoped view model factories are
 * exposed by class in two ways: a map inside one shared ViewModelFactory, and a second map rebuilt
 * on each call for the e-purse fragments. The inject overloads copy provider results into
 * fragments, activities, custom views, transit view models and helpers, and nested factories
 * create child components that build transit helpers from the same shared providers.
 */
package group.flowbird.mpp.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.common.collect.ImmutableMap;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lordeno.UI;

import group.flowbird.lordeno.sdk.LordenoProxy;
import group.flowbird.mpp.ApplicationParkeon;
import group.flowbird.mpp.ApplicationParkeon_MembersInjector;
import group.flowbird.mpp.activities.AuthenticatedActivity;
import group.flowbird.mpp.activities.BaseOverlayTutorialActivity;
import group.flowbird.mpp.activities.DIActivity;
import group.flowbird.mpp.activities.DIActivity_MembersInjector;
import group.flowbird.mpp.analytics.FATrackManager;
import group.flowbird.mpp.data.Caller;
import group.flowbird.mpp.data.SharedPreferences;
import group.flowbird.mpp.db.DBModule;
import group.flowbird.mpp.db.DBModule_ProvideFlowbirdDBFactory;
import group.flowbird.mpp.db.DBModule_ProvideRepositoryFactory;
import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.db.FlowbirdDBRepository;
import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.transit.TransitAccessibilityComponent;
import group.flowbird.mpp.di.transit.TransitLoginComponent;
import group.flowbird.mpp.di.transit.TransitPosProviderComponent;
import group.flowbird.mpp.di.transit.TransitUrlHandlerComponent;
import group.flowbird.mpp.dialogs.NavigationAppsDialog;
import group.flowbird.mpp.dialogs.NavigationAppsDialog_MembersInjector;
import group.flowbird.mpp.fingerprint.CredentialsKeeper;
import group.flowbird.mpp.fingerprint.CredentialsKeeper_MembersInjector;
import group.flowbird.mpp.fingerprint.FingerprintAuthentic;
import group.flowbird.mpp.fingerprint.FingerprintAuthentic_MembersInjector;
import group.flowbird.mpp.fragments.AbstractFragment;
import group.flowbird.mpp.fragments.AbstractFragment_MembersInjector;
import group.flowbird.mpp.fragments.QRScannerFragment;
import group.flowbird.mpp.fragments.account.AccountCompanyFragment;
import group.flowbird.mpp.fragments.account.AccountFacebookFragment;
import group.flowbird.mpp.fragments.account.BaseAccountNotificationFragment;
import group.flowbird.mpp.fragments.account.BaseAddressFragment;
import group.flowbird.mpp.fragments.account.billing.BillingAccountDetailsViewModel;
import group.flowbird.mpp.fragments.account.billing.BillingAccountDetailsViewModel_Factory;
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment;
import group.flowbird.mpp.fragments.account_setup.BillingAddressStepFragment;
import group.flowbird.mpp.fragments.bookmarks.BookmarkEditFragment;
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment;
import group.flowbird.mpp.fragments.epurse.BaseEPurseFragment;
import group.flowbird.mpp.fragments.epurse.BaseEPurseFragment_MembersInjector;
import group.flowbird.mpp.fragments.epurse.EPurseFragment;
import group.flowbird.mpp.fragments.epurse.EPurseFragment_MembersInjector;
import group.flowbird.mpp.fragments.more.FineSearchFragment;
import group.flowbird.mpp.fragments.payment.PaymentTypeListViewModel;
import group.flowbird.mpp.fragments.payment.PaymentTypeListViewModel_Factory;
import group.flowbird.mpp.fragments.registration.BaseRegistrationFragment;
import group.flowbird.mpp.fragments.registration.RegistrationViewModel;
import group.flowbird.mpp.fragments.registration.RegistrationViewModel_Factory;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodViewModel;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodViewModel_Factory;
import group.flowbird.mpp.fragments.vehicles.AddPickVehicleListFragment;
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment;
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment;
import group.flowbird.mpp.fragments.vehicles.ViewModeVehicleListFragment;
import group.flowbird.mpp.helpers.ResourceHelper;
import group.flowbird.mpp.interfaces.BankingCardWebViewClient;
import group.flowbird.mpp.interfaces.BankingCardWebViewClient_MembersInjector;
import group.flowbird.mpp.model.card.AbstractPaymentProvider;
import group.flowbird.mpp.model.card.AbstractPaymentProvider_MembersInjector;
import group.flowbird.mpp.modifyers.NewBusinessCustomerModifier;
import group.flowbird.mpp.modifyers.NewBusinessCustomerModifier_MembersInjector;
import group.flowbird.mpp.monitor.FlowbirdMonitor;
import group.flowbird.mpp.parking.data.repository.ParkingRepository;
import group.flowbird.mpp.parking.data.repository.ParkingRepositoryImpl_Factory;
import group.flowbird.mpp.parking.data.repository.mapper.ParkingOptionsMapper_Factory;
import group.flowbird.mpp.parking.data.repository.mapper.ProductsMapper_Factory;
import group.flowbird.mpp.parking.data.repository.mapper.TariffGeneralInfoMapper_Factory;
import group.flowbird.mpp.parking.data.repository.mapper.TariffStepMapper_Factory;
import group.flowbird.mpp.parking.data.repository.mapper.UserTypeMapper_Factory;
import group.flowbird.mpp.parking.domain.ParkingInteractorImpl_Factory;
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform;
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform_MembersInjector;
import group.flowbird.mpp.providers.ResourceProvider;
import group.flowbird.mpp.providers.ResourceProviderImpl_Factory;
import group.flowbird.mpp.psd2.models.SecureV2Params;
import group.flowbird.mpp.repository.BookMarkRepository;
import group.flowbird.mpp.repository.CustomerRepository;
import group.flowbird.mpp.repository.FineRepository;
import group.flowbird.mpp.repository.VehicleRepository;
import group.flowbird.mpp.repository.country.CountryRepository;
import group.flowbird.mpp.repository.country.CountryRepository_Factory;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityMapper_Factory;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository;
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository_Factory;
import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository;
import group.flowbird.mpp.repository.parkbee.PedestrianDoorRepository;
import group.flowbird.mpp.repository.product_order.CartRepository;
import group.flowbird.mpp.rest.interceptor.AuthInterceptor;
import group.flowbird.mpp.rest.interceptor.AuthInterceptor_MembersInjector;
import group.flowbird.mpp.ticketActions.AbstractTicketActions;
import group.flowbird.mpp.ticketActions.AbstractTicketActions_MembersInjector;
import group.flowbird.mpp.translation.SharedPreferencesManager;
import group.flowbird.mpp.translation.model.BaseAppCompatEditText;
import group.flowbird.mpp.translation.model.BaseAppCompatEditText_MembersInjector;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MButton_MembersInjector;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MCheckBox_MembersInjector;
import group.flowbird.mpp.translation.model.MRadioButton;
import group.flowbird.mpp.translation.model.MRadioButton_MembersInjector;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MSwitch_MembersInjector;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.translation.model.MTextView_MembersInjector;
import group.flowbird.mpp.utils.ParkFacilityProvider;
import group.flowbird.mpp.utils.ThreeDSecureChecker;
import group.flowbird.mpp.utils.ThreeDSecureChecker_MembersInjector;
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFormFieldsValidator;
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFormFieldsValidator_MembersInjector;
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator;
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator_MembersInjector;
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel;
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel_Factory;
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel;
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel_Factory;
import group.flowbird.mpp.viewModel.account.BaseThankYouViewModel;
import group.flowbird.mpp.viewModel.account.BaseThankYouViewModel_Factory;
import group.flowbird.mpp.viewModel.account.BillingAddressViewModel;
import group.flowbird.mpp.viewModel.account.BillingAddressViewModel_Factory;
import group.flowbird.mpp.viewModel.account.PaymentMethodsRecyclerViewModel;
import group.flowbird.mpp.viewModel.account.PaymentMethodsRecyclerViewModel_Factory;
import group.flowbird.mpp.viewModel.account.PaymentSectionViewModel;
import group.flowbird.mpp.viewModel.account.PaymentSectionViewModel_Factory;
import group.flowbird.mpp.viewModel.account.ThankYouViewModel;
import group.flowbird.mpp.viewModel.account.ThankYouViewModel_Factory;
import group.flowbird.mpp.viewModel.bookmark.BookmarkEditViewModel;
import group.flowbird.mpp.viewModel.bookmark.BookmarkEditViewModel_Factory;
import group.flowbird.mpp.viewModel.bookmark.BookmarkListViewModel;
import group.flowbird.mpp.viewModel.bookmark.BookmarkListViewModel_Factory;
import group.flowbird.mpp.viewModel.directDebit.AddDirectDebitViewModel;
import group.flowbird.mpp.viewModel.directDebit.AddDirectDebitViewModel_Factory;
import group.flowbird.mpp.viewModel.directDebit.DirectDebitAccountViewModel;
import group.flowbird.mpp.viewModel.directDebit.DirectDebitAccountViewModel_Factory;
import group.flowbird.mpp.viewModel.directDebit.PaymentStepViewModel;
import group.flowbird.mpp.viewModel.directDebit.PaymentStepViewModel_Factory;
import group.flowbird.mpp.viewModel.epurse.EPurseViewModel;
import group.flowbird.mpp.viewModel.epurse.EPurseViewModel_Factory;
import group.flowbird.mpp.viewModel.evPayments.EvCircularPaymentsViewModel;
import group.flowbird.mpp.viewModel.evPayments.EvCircularPaymentsViewModel_Factory;
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel;
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel_Factory;
import group.flowbird.mpp.viewModel.fines.FineSearchViewModel;
import group.flowbird.mpp.viewModel.fines.FineSearchViewModel_Factory;
import group.flowbird.mpp.viewModel.invoice.InvoiceAnnotationViewModel;
import group.flowbird.mpp.viewModel.invoice.InvoiceAnnotationViewModel_Factory;
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStartSessionViewModel;
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStartSessionViewModel_Factory;
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStopSessionViewModel;
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStopSessionViewModel_Factory;
import group.flowbird.mpp.viewModel.parkbee.PedestrianDoorSelectionViewModel;
import group.flowbird.mpp.viewModel.parkbee.PedestrianDoorSelectionViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.CircularPaymentViewModel;
import group.flowbird.mpp.viewModel.parkingmap.CircularPaymentViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel;
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.ParkingPayBySpaceViewModel;
import group.flowbird.mpp.viewModel.parkingmap.ParkingPayBySpaceViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.ProductListViewModel;
import group.flowbird.mpp.viewModel.parkingmap.ProductListViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.ProductViewModel;
import group.flowbird.mpp.viewModel.parkingmap.ProductViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.StatusListViewModel;
import group.flowbird.mpp.viewModel.parkingmap.StatusListViewModel_Factory;
import group.flowbird.mpp.viewModel.parkingmap.VarioflexViewModel;
import group.flowbird.mpp.viewModel.parkingmap.VarioflexViewModel_Factory;
import group.flowbird.mpp.viewModel.payment_summary.PayForParkingViewModel;
import group.flowbird.mpp.viewModel.payment_summary.PayForParkingViewModel_Factory;
import group.flowbird.mpp.viewModel.product_order.CartListViewModel;
import group.flowbird.mpp.viewModel.product_order.CartListViewModel_Factory;
import group.flowbird.mpp.viewModel.product_order.EditCartListViewModel;
import group.flowbird.mpp.viewModel.product_order.EditCartListViewModel_Factory;
import group.flowbird.mpp.viewModel.product_order.ParkingEligibilityViewModel;
import group.flowbird.mpp.viewModel.product_order.ParkingEligibilityViewModel_Factory;
import group.flowbird.mpp.viewModel.product_order.ProductOrderListViewModel;
import group.flowbird.mpp.viewModel.product_order.ProductOrderListViewModel_Factory;
import group.flowbird.mpp.viewModel.product_order.UpdateCartArticlesViewModel;
import group.flowbird.mpp.viewModel.product_order.UpdateCartArticlesViewModel_Factory;
import group.flowbird.mpp.viewModel.rateplan.RatePlanViewModel;
import group.flowbird.mpp.viewModel.rateplan.RatePlanViewModel_Factory;
import group.flowbird.mpp.viewModel.vehicle.AddPickVehicleListViewModel;
import group.flowbird.mpp.viewModel.vehicle.AddPickVehicleListViewModel_Factory;
import group.flowbird.mpp.viewModel.vehicle.AddVehicleViewModel;
import group.flowbird.mpp.viewModel.vehicle.AddVehicleViewModel_Factory;
import group.flowbird.mpp.viewModel.vehicle.EditVehicleListViewModel;
import group.flowbird.mpp.viewModel.vehicle.EditVehicleListViewModel_Factory;
import group.flowbird.mpp.viewModel.vehicle.UpdatePlateVehicleListViewModel;
import group.flowbird.mpp.viewModel.vehicle.UpdatePlateVehicleListViewModel_Factory;
import group.flowbird.mpp.viewModel.vehicle.VehicleListViewModel;
import group.flowbird.mpp.viewModel.vehicle.VehicleListViewModel_Factory;
import group.flowbird.mpp.viewModel.zone_code.ManualZoneEnterViewModel;
import group.flowbird.mpp.viewModel.zone_code.ManualZoneEnterViewModel_Factory;
import group.flowbird.mpp.views.BottomSheetControlsView;
import group.flowbird.mpp.views.BottomSheetControlsView_MembersInjector;
import group.flowbird.mpp.views.CustomBottomSheet;
import group.flowbird.mpp.views.CustomBottomSheet_MembersInjector;
import group.flowbird.mpp.views.DotLoadingView;
import group.flowbird.mpp.views.DotLoadingView_MembersInjector;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch_MembersInjector;
import group.flowbird.mpp.views.MMaterialButton;
import group.flowbird.mpp.views.MMaterialButtonToggle;
import group.flowbird.mpp.views.MMaterialButtonToggle_MembersInjector;
import group.flowbird.mpp.views.MMaterialButton_MembersInjector;
import group.flowbird.mpp.views.Popup;
import group.flowbird.mpp.views.Popup_MembersInjector;
import group.flowbird.mpp.views.SwipeButton;
import group.flowbird.mpp.views.SwipeButton_MembersInjector;
import group.flowbird.mpp.views.TransactionNoteView;
import group.flowbird.mpp.views.TransactionNoteView_MembersInjector;
import group.flowbird.mpp.views.viewFields.DetailField;
import group.flowbird.mpp.views.viewFields.DetailField_MembersInjector;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.MTextInputLayout_MembersInjector;
import group.flowbird.mpp.views.viewFields.StatePickInputEditText;
import group.flowbird.mpp.views.viewFields.StatePickInputEditText_MembersInjector;
import group.flowbird.mpp.whitebranding.FontManager;
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule;
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule_FontManager$whoosh_stradamobileProdFactory;
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory;
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory;
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter;
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter_Factory;
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter_MembersInjector;
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity;
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity_MembersInjector;
import group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment_MembersInjector;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment;
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment_MembersInjector;
import group.flowbird.mpp.widget.FlowbirdWidget;
import group.flowbird.mpp.widget.FlowbirdWidget_MembersInjector;
import group.flowbird.transit.auth.AssignMediaTransitManager;
import group.flowbird.transit.auth.TransitAccessibilityManager;
import group.flowbird.transit.auth.TransitAuthorizationManager;
import group.flowbird.transit.auth.TransitLoginManager;
import group.flowbird.transit.component.ConfirmationPriceInformation;
import group.flowbird.transit.component.EasytickUrlInformation;
import group.flowbird.transit.customview.features.PdfOrHtmlUrlClickHandler;
import group.flowbird.transit.database.TransitDB;
import group.flowbird.transit.delegate.ThirdPartyPurchaseViewBehavior;
import group.flowbird.transit.delegate.ThirdPartyPurchaseViewBehavior_MembersInjector;
import group.flowbird.transit.di.EasytickUrlInformationComponent;
import group.flowbird.transit.di.PriceInformationComponent;
import group.flowbird.transit.di.TransitDBModule;
import group.flowbird.transit.di.TransitDBModule_ProvideTransitDBFactory;
import group.flowbird.transit.di.TransitDBModule_ProvideTransitRepositoryFactory;
import group.flowbird.transit.di.TransitRepositoryModule;
import group.flowbird.transit.di.TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory;
import group.flowbird.transit.di.TransitRepositoryModule_ProvideGenerateMediaIdFactory;
import group.flowbird.transit.di.TransitRepositoryModule_ProvideMediaHandlerFactory;
import group.flowbird.transit.di.TransitRepositoryModule_ProvideTicketingSdkConnectionFactory;
import group.flowbird.transit.di.TransitUtilModule;
import group.flowbird.transit.di.TransitUtilModule_ProvideTransitSharedPrefFactory;
import group.flowbird.transit.map.TransitPosProvider;
import group.flowbird.transit.media.GenerateMediaId;
import group.flowbird.transit.media.MediaHandler;
import group.flowbird.transit.repository.TransitDBRepository;
import group.flowbird.transit.utils.ISharedPreferencesTransit;
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel;
import group.flowbird.transit.viewmodel.BaseTicketingViewModel;
import group.flowbird.transit.viewmodel.BaseTicketingViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.CityTransitViewModel;
import group.flowbird.transit.viewmodel.CityTransitViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.CreateBasketViewModel;
import group.flowbird.transit.viewmodel.CreateBasketViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel;
import group.flowbird.transit.viewmodel.MediaHandlerViewModel;
import group.flowbird.transit.viewmodel.MediaHandlerViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel;
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.QrCodeViewModel;
import group.flowbird.transit.viewmodel.QrCodeViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.StationViewModel;
import group.flowbird.transit.viewmodel.StationViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.ThirdPartyCreditCardViewModel;
import group.flowbird.transit.viewmodel.TransitQrScannerViewModel;
import group.flowbird.transit.viewmodel.TransitQrScannerViewModel_MembersInjector;
import group.flowbird.transit.viewmodel.TransitTicketBuyPassCartViewModel;

/**
 * Unchecked and raw-type warnings are suppressed for the whole class. Fields such as
 * applicationProvider are raw, and parkingInteractorImplProvider is cast to a raw
 * javax.inject.Provider before it is handed to several view model factories. Without the
 * suppression each of those conversions would raise a warning.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFlowbirdComponent {
  // The outer class is only an entry point. Its constructor is private and nothing here calls it,
  // so every graph comes from builder().
  private DaggerFlowbirdComponent() {
  }

  // Each call returns a new, empty builder. Each build chain therefore yields an independent
  // component, and its memoized instances are never shared with a component built elsewhere.
  public static FlowbirdComponent.Builder builder() {
    return new FlowbirdComponentBuilderImpl();
  }

  // Collects the component's inputs before build(). A setter called twice keeps its last argument.
  // Every setter rejects null at once through Preconditions.checkNotNull, which throws
  // NullPointerException at the call site. An absent value, by contrast, is only reported when
  // build() runs.
  private static final class FlowbirdComponentBuilderImpl implements FlowbirdComponent.Builder {
    /**
     * Required. build() throws IllegalStateException naming Application if this was never set, and
     * this is the first requirement it checks.
     */
    private Application application;

    /**
     * Required. The same object is passed into the component and injected without any provider
     * into fragments and activities, so this class makes no copy of it.
     */
    private SecureV2Params secureV2Params;

    /**
     * Required. build() checks it second and throws IllegalStateException if it is absent, so it
     * must be set even though no provider below reads it.
     */
    private SharedPreferencesManager sharedPreferencesManager;

    /**
     * Required, with no default. The WhooshModule instance backs the FlowbirdRepository, analytics
     * tracker, split install manager, shared preferences, park facility provider and credentials
     * keeper providers.
     */
    private WhooshModule whooshModule;

    /**
     * Optional. When it is still null, build() creates a DBModule and stores it back into this
     * field, so later builds on the same builder reuse it.
     */
    private DBModule dbModule;

    /**
     * Required. It backs the font manager, resource helper and dynamic UI params manager
     * providers, and each of these is memoized once per component.
     */
    private DynamicUiModule dynamicUiModule;

    /**
     * Required by build() like the other checked fields. Only null is rejected, so an empty string
     * passes every check here.
     */
    private String apiUrl;

    /**
     * Optional, set through transitModule(). If it is left null, build() creates and stores a
     * default instance, following the same rule as dbModule.
     */
    private TransitRepositoryModule transitRepositoryModule;

    @Override
    public FlowbirdComponent.Builder application(Application application) {
      // A null Application fails here rather than in build(). This instance becomes the root of
      // applicationProvider, which most Application-dependent providers in the graph read.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder secureV2Params(SecureV2Params secureV2Params) {
      // Stored by reference. The component injects this exact object into every fragment and
      // activity it serves.
      this.secureV2Params = Preconditions.checkNotNull(secureV2Params);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder sharedPreferencesManager(
        SharedPreferencesManager sharedPreferencesManager) {
      // Nulls are rejected here, and absence is rejected in build(). When several inputs are
      // missing, this is the second one build() reports.
      this.sharedPreferencesManager = Preconditions.checkNotNull(sharedPreferencesManager);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder apiUrl(String apiUrl) {
      // Only a null URL is refused here. The string's content is never inspected, so a malformed
      // or empty URL still passes the builder.
      this.apiUrl = Preconditions.checkNotNull(apiUrl);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder whooshModule(WhooshModule whooshModule) {
      // Must be called before build(). Unlike DBModule and TransitRepositoryModule, there is no
      // fallback, so leaving it out fails with IllegalStateException.
      this.whooshModule = Preconditions.checkNotNull(whooshModule);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder dbModule(DBModule dbModule) {
      // Whatever DBModule is set here feeds both the FlowbirdDB provider and the
      // FlowbirdDBRepository provider. Replacing it changes how both are produced.
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder dynamicUiModule(DynamicUiModule dynamicUiModule) {
      // Required. The module set here is the one source for all three dynamic UI providers, and so
      // for every view that receives a font manager or UI params manager.
      this.dynamicUiModule = Preconditions.checkNotNull(dynamicUiModule);
      return this;
    }

    @Override
    public FlowbirdComponent.Builder transitModule(TransitRepositoryModule transitRepositoryModule) {
      // The setter name differs from the field type. transitModule() stores the
      // TransitRepositoryModule behind the media id generator, proxy, connection and media handler
      // providers.
      this.transitRepositoryModule = Preconditions.checkNotNull(transitRepositoryModule);
      return this;
    }

    @Override
    public FlowbirdComponent build() {
      // Requirements are checked in a fixed order: application, sharedPreferencesManager, apiUrl,
      // secureV2Params, whooshModule, then dynamicUiModule. The first missing one throws
      // IllegalStateException naming its class, so one failed attempt reports a single absence
      // even when several are missing.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(sharedPreferencesManager, SharedPreferencesManager.class);
      Preconditions.checkBuilderRequirement(apiUrl, String.class);
      Preconditions.checkBuilderRequirement(secureV2Params, SecureV2Params.class);
      Preconditions.checkBuilderRequirement(whooshModule, WhooshModule.class);
      // The default is written into the builder's own field. A second build() on this builder
      // therefore reuses this same DBModule instead of creating another.
      if (dbModule == null) {
        this.dbModule = new DBModule();
      }
      Preconditions.checkBuilderRequirement(dynamicUiModule, DynamicUiModule.class);
      // Defaulting follows the dbModule rule: a later build() on the same builder receives the
      // stored TransitRepositoryModule.
      if (transitRepositoryModule == null) {
        this.transitRepositoryModule = new TransitRepositoryModule();
      }
      // TransitDBModule, TransitUtilModule, StateViewModelModule and RepositoryModule cannot be
      // supplied by callers, so fresh instances are made on every build. Each build() returns a
      // separate component with its own memoized instances. Two components from one builder share
      // module objects but not the singletons those modules produce.
      return new FlowbirdComponentImpl(whooshModule, dynamicUiModule, dbModule, transitRepositoryModule, new TransitDBModule(), new TransitUtilModule(), new StateViewModelModule(), new RepositoryModule(), application, secureV2Params);
    }
  }

  // Holds the wired providers and implements every inject overload and child component factory.
  // Scoped dependencies sit in DoubleCheck providers, which create each object on its first get()
  // and return it for this component's lifetime. View model factories are plain fields and are not
  // memoized.
  private static final class FlowbirdComponentImpl implements FlowbirdComponent {
    /**
     * Read directly by the url information and price information child components. Each object
     * they build receives this Application.
     */
    private final Application application;

    /**
     * Injected unwrapped into fragments and activities, since no provider exists for it. Every
     * injection sees the exact instance given to the builder.
     */
    private final SecureV2Params secureV2Params;

    /**
     * Self reference handed to DIActivity and its subtypes. Those activities receive this same
     * component and can then call its inject methods and child component factories.
     */
    private final FlowbirdComponentImpl flowbirdComponentImpl = this;

    /**
     * Raw Factory wrapping the Application. It is the shared input for the transit preferences,
     * media id, proxy, connection, media handler, both databases, shared preferences and resource
     * providers.
     */
    private dagger.internal.Factory applicationProvider;

    /**
     * Memoized transit preferences. The media handler, the basket view models, DIActivity and its
     * subtypes, and the accessibility manager all receive this one instance.
     */
    private Provider<ISharedPreferencesTransit> provideTransitSharedPrefProvider;

    /**
     * Memoized media id generator built from the Application. Only the media handler provider
     * consumes it in this class.
     */
    private Provider<GenerateMediaId> provideGenerateMediaIdProvider;

    private Provider<LordenoProxy> provideLordenoProxyForGenerateProvider;

    /**
     * Memoized UI connection, the most widely shared transit dependency here. Basket view models,
     * station and scanner view models, the purchase behavior, the position provider, the
     * accessibility manager and every login manager all receive this one instance.
     */
    private Provider<UI> provideTicketingSdkConnectionProvider;

    /**
     * The media handler combines the Application, transit preferences, media id generator and
     * connection. The first get() creates it together with any of those not yet created, and that
     * get() may come from injecting any transit view model.
     */
    private Provider<MediaHandler> provideMediaHandlerProvider;

    /**
     * Transit database provider. The transit repository is its only consumer, and view models
     * receive that repository rather than the database.
     */
    private Provider<TransitDB> provideTransitDBProvider;

    /**
     * Memoized repository over the transit database. It reaches the basket view models through the
     * CreateBasketViewModel injector.
     */
    private Provider<TransitDBRepository> provideTransitRepositoryProvider;

    /**
     * FlowbirdRepository from WhooshModule, taking only the module instance. Do not confuse it
     * with provideRepositoryProvider2, which yields FlowbirdDBRepository from DBModule. Most view
     * model factories take this one.
     */
    private Provider<FlowbirdRepository> provideRepositoryProvider;

    /**
     * Memoized analytics tracker shared by the application class, activities, ticket actions,
     * navigation and UI params dialogs.
     */
    private Provider<FATrackManager> provideFATrackManagerProvider;

    /**
     * Memoized font manager from DynamicUiModule. Fragments, activities and the text and button
     * views all get the same instance.
     */
    private Provider<FontManager> fontManager$whoosh_stradamobileProvider;

    /**
     * Memoized resource helper, injected into fragments, DIActivity and its subtypes, and the
     * widget.
     */
    private Provider<ResourceHelper> provideResourceHelper$whoosh_stradamobileProvider;

    /**
     * Memoized SplitInstallManager from WhooshModule. Fragments receive it as their module
     * manager, while activities do not get it at all.
     */
    private Provider<SplitInstallManager> provideSplitInstallManagerProvider;

    /**
     * Memoized FlowbirdDB. The bookmark, vehicle, payment methods, country and park facility
     * repositories, and FlowbirdDBRepository, are all built over this one database object.
     */
    private Provider<FlowbirdDB> provideFlowbirdDBProvider;

    /**
     * Memoized bookmark repository. The bookmark view models, fragments and activities share one
     * instance.
     */
    private Provider<BookMarkRepository> provideBookmarkRepositoryProvider;

    /**
     * Memoized SharedPreferences from WhooshModule, injected into fragments and DIActivity and its
     * subtypes.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Second repository provider, holding FlowbirdDBRepository built over FlowbirdDB. It reaches
     * fragments and activities only, never a view model factory in this class.
     */
    private Provider<FlowbirdDBRepository> provideRepositoryProvider2;

    /**
     * Stored as its concrete _Factory type and not wrapped in DoubleCheck. Each get() therefore
     * builds through the factory again instead of returning a cached view model. The same field
     * object appears in both provider maps.
     */
    private BookmarkListViewModel_Factory bookmarkListViewModelProvider;

    /**
     * Memoized payment methods repository. It depends on both FlowbirdDB and FlowbirdRepository,
     * so it must be assigned after both.
     */
    private Provider<PaymentMethodsRepository> providePaymentMethodsRepositoryProvider;

    private BookmarkEditViewModel_Factory bookmarkEditViewModelProvider;

    /**
     * Memoized vehicle repository. The five vehicle view models and the registration view model
     * share it.
     */
    private Provider<VehicleRepository> provideVehicleRepositoryProvider;

    /**
     * Memoized dynamic UI params manager. It is the dependency most often injected into views
     * here, and it also feeds the country repository, parking interactor, vehicle, registration
     * and map filter view models.
     */
    private Provider<DynamicUiParamsManager> provideDynamicUiParamsManager$whoosh_stradamobileProvider;

    private AddVehicleViewModel_Factory addVehicleViewModelProvider;

    private VehicleListViewModel_Factory vehicleListViewModelProvider;

    private EditVehicleListViewModel_Factory editVehicleListViewModelProvider;

    private UpdatePlateVehicleListViewModel_Factory updatePlateVehicleListViewModelProvider;

    private AddPickVehicleListViewModel_Factory addPickVehicleListViewModelProvider;

    private AccountNotificationViewModel_Factory accountNotificationViewModelProvider;

    /**
     * Memoized fine repository built from RepositoryModule alone; only FineSearchViewModel uses
     * it.
     */
    private Provider<FineRepository> fineRepositoryProvider;

    private FineSearchViewModel_Factory fineSearchViewModelProvider;

    /**
     * Memoized country repository. It is wrapped here rather than produced by a module method, so
     * one instance serves the payment, direct debit and registration view models, the park
     * facility repository, fragments and activities.
     */
    private Provider<CountryRepository> countryRepositoryProvider;

    /**
     * Kept in a field because the parking repository wiring uses it twice: once directly and once
     * inside the user type mapper.
     */
    private TariffGeneralInfoMapper_Factory tariffGeneralInfoMapperProvider;

    /**
     * Memoized parking repository. The parking interactor and every fragment share one instance,
     * and its mapper chain is built when this repository is first requested.
     */
    private Provider<ParkingRepository> providesParkingRepositoryProvider;

    /**
     * Memoized resource provider over the Application. Only the parking interactor takes it here.
     */
    private Provider<ResourceProvider> resourceProviderProvider;

    /**
     * Memoized park facility provider from WhooshModule. It is shared by the parking interactor,
     * the park facility repository, fragments and DIActivity and its subtypes.
     */
    private Provider<ParkFacilityProvider> provideParkFacilityProvider;

    /**
     * Not memoized. Each view model factory that receives it asks it for an interactor separately
     * whenever that view model is built.
     */
    private ParkingInteractorImpl_Factory parkingInteractorImplProvider;

    private PayForParkingViewModel_Factory payForParkingViewModelProvider;

    private ParkingMapViewModel_Factory parkingMapViewModelProvider;

    private SavePaymentMethodViewModel_Factory savePaymentMethodViewModelProvider;

    private MapFiltersViewModel_Factory mapFiltersViewModelProvider;

    /**
     * Memoized parkbee session repository, shared by the start and stop session view models.
     */
    private Provider<ParkbeeSessionRepository> parkbeeRepositoryProvider;

    private ParkbeeStartSessionViewModel_Factory parkbeeStartSessionViewModelProvider;

    private ParkbeeStopSessionViewModel_Factory parkbeeStopSessionViewModelProvider;

    /**
     * Memoized pedestrian door repository, used only by the door selection view model.
     */
    private Provider<PedestrianDoorRepository> providePedestrianRepositoryProvider;

    private PedestrianDoorSelectionViewModel_Factory pedestrianDoorSelectionViewModelProvider;

    /**
     * Memoized customer repository, used only by the invoice annotation view model.
     */
    private Provider<CustomerRepository> provideCustomerRepositoryProvider;

    private InvoiceAnnotationViewModel_Factory invoiceAnnotationViewModelProvider;

    private BillingAddressViewModel_Factory billingAddressViewModelProvider;

    private PaymentMethodsRecyclerViewModel_Factory paymentMethodsRecyclerViewModelProvider;

    private BaseThankYouViewModel_Factory baseThankYouViewModelProvider;

    private ThankYouViewModel_Factory thankYouViewModelProvider;

    /**
     * Memoized cart repository shared by the cart list, update articles, product order, edit cart
     * and parking eligibility view models.
     */
    private Provider<CartRepository> cartRepositoryProvider;

    private CartListViewModel_Factory cartListViewModelProvider;

    private UpdateCartArticlesViewModel_Factory updateCartArticlesViewModelProvider;

    private ProductOrderListViewModel_Factory productOrderListViewModelProvider;

    private EditCartListViewModel_Factory editCartListViewModelProvider;

    private AddDirectDebitViewModel_Factory addDirectDebitViewModelProvider;

    private DirectDebitAccountViewModel_Factory directDebitAccountViewModelProvider;

    private PaymentStepViewModel_Factory paymentStepViewModelProvider;

    private PaymentSectionViewModel_Factory paymentSectionViewModelProvider;

    private PaymentTypeListViewModel_Factory paymentTypeListViewModelProvider;

    private BillingAccountDetailsViewModel_Factory billingAccountDetailsViewModelProvider;

    private EPurseViewModel_Factory ePurseViewModelProvider;

    /**
     * Memoized credentials keeper from WhooshModule. The registration view model, fragments,
     * activities, the fingerprint helper and the auth interceptor all receive this instance.
     */
    private Provider<CredentialsKeeper> provideCredentialsKeeperProvider;

    private RegistrationViewModel_Factory registrationViewModelProvider;

    private ParkingPayBySpaceViewModel_Factory parkingPayBySpaceViewModelProvider;

    private StatusListViewModel_Factory statusListViewModelProvider;

    private VarioflexViewModel_Factory varioflexViewModelProvider;

    private CircularPaymentViewModel_Factory circularPaymentViewModelProvider;

    private ManualZoneEnterViewModel_Factory manualZoneEnterViewModelProvider;

    private ProductViewModel_Factory productViewModelProvider;

    private ProductListViewModel_Factory productListViewModelProvider;

    private RatePlanViewModel_Factory ratePlanViewModelProvider;

    private EvCircularPaymentsViewModel_Factory evCircularPaymentsViewModelProvider;

    private ParkingEligibilityViewModel_Factory parkingEligibilityViewModelProvider;

    /**
     * Single memoized ViewModelFactory backed by the 44-entry provider map. Fragments and
     * activities share this factory, while the entries inside it stay unscoped.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Memoized park facility repository, assigned last in initialize because it needs the country
     * repository and park facility provider created before it.
     */
    private Provider<ParkFacilityRepository> parkFacilityRepositoryProvider;

    FlowbirdComponentImpl(WhooshModule whooshModuleParam,
        DynamicUiModule dynamicUiModuleParam, DBModule dbModuleParam,
        TransitRepositoryModule transitRepositoryModuleParam, TransitDBModule transitDBModuleParam,
        TransitUtilModule transitUtilModuleParam, StateViewModelModule stateViewModelModuleParam,
        RepositoryModule repositoryModuleParam, Application applicationParam,
        SecureV2Params secureV2ParamsParam) {
      // Kept as plain fields, unlike every other input. secureV2Params is injected unwrapped, and
      // application is read by the url and price information child components.
      this.secureV2Params = secureV2ParamsParam;
      this.application = applicationParam;
      // All provider wiring happens in initialize. No dependency object is created during
      // construction, because each scoped provider defers creation to its first get().
      initialize(whooshModuleParam, dynamicUiModuleParam, dbModuleParam, transitRepositoryModuleParam, transitDBModuleParam, transitUtilModuleParam, stateViewModelModuleParam, repositoryModuleParam, applicationParam, secureV2ParamsParam);

    }

    // View model providers keyed by view model class, handed to the e-purse fragments.
    private ImmutableMap viewModelProviderMap() {
      // Builds a new ImmutableMap on every call, so each e-purse fragment injection gets its own
      // map of the same 44 providers. The provider objects are the shared fields, except the
      // AccountInformationViewModel entry, whose factory is obtained from create() on each call.
      // Guava's builder throws IllegalArgumentException on a duplicate key at build(), so
      // repeating a class key here breaks both e-purse injections at runtime.
      return ImmutableMap.builder().put(BookmarkListViewModel.class, bookmarkListViewModelProvider).put(BookmarkEditViewModel.class, bookmarkEditViewModelProvider).put(AddVehicleViewModel.class, addVehicleViewModelProvider).put(VehicleListViewModel.class, vehicleListViewModelProvider).put(EditVehicleListViewModel.class, editVehicleListViewModelProvider).put(UpdatePlateVehicleListViewModel.class, updatePlateVehicleListViewModelProvider).put(AddPickVehicleListViewModel.class, addPickVehicleListViewModelProvider).put(AccountNotificationViewModel.class, accountNotificationViewModelProvider).put(AccountInformationViewModel.class, AccountInformationViewModel_Factory.create()).put(FineSearchViewModel.class, fineSearchViewModelProvider).put(PayForParkingViewModel.class, payForParkingViewModelProvider).put(ParkingMapViewModel.class, parkingMapViewModelProvider).put(SavePaymentMethodViewModel.class, savePaymentMethodViewModelProvider).put(MapFiltersViewModel.class, mapFiltersViewModelProvider).put(ParkbeeStartSessionViewModel.class, parkbeeStartSessionViewModelProvider).put(ParkbeeStopSessionViewModel.class, parkbeeStopSessionViewModelProvider).put(PedestrianDoorSelectionViewModel.class, pedestrianDoorSelectionViewModelProvider).put(InvoiceAnnotationViewModel.class, invoiceAnnotationViewModelProvider).put(BillingAddressViewModel.class, billingAddressViewModelProvider).put(PaymentMethodsRecyclerViewModel.class, paymentMethodsRecyclerViewModelProvider).put(BaseThankYouViewModel.class, baseThankYouViewModelProvider).put(ThankYouViewModel.class, thankYouViewModelProvider).put(CartListViewModel.class, cartListViewModelProvider).put(UpdateCartArticlesViewModel.class, updateCartArticlesViewModelProvider).put(ProductOrderListViewModel.class, productOrderListViewModelProvider).put(EditCartListViewModel.class, editCartListViewModelProvider).put(AddDirectDebitViewModel.class, addDirectDebitViewModelProvider).put(DirectDebitAccountViewModel.class, directDebitAccountViewModelProvider).put(PaymentStepViewModel.class, paymentStepViewModelProvider).put(PaymentSectionViewModel.class, paymentSectionViewModelProvider).put(PaymentTypeListViewModel.class, paymentTypeListViewModelProvider).put(BillingAccountDetailsViewModel.class, billingAccountDetailsViewModelProvider).put(EPurseViewModel.class, ePurseViewModelProvider).put(RegistrationViewModel.class, registrationViewModelProvider).put(ParkingPayBySpaceViewModel.class, parkingPayBySpaceViewModelProvider).put(StatusListViewModel.class, statusListViewModelProvider).put(VarioflexViewModel.class, varioflexViewModelProvider).put(CircularPaymentViewModel.class, circularPaymentViewModelProvider).put(ManualZoneEnterViewModel.class, manualZoneEnterViewModelProvider).put(ProductViewModel.class, productViewModelProvider).put(ProductListViewModel.class, productListViewModelProvider).put(RatePlanViewModel.class, ratePlanViewModelProvider).put(EvCircularPaymentsViewModel.class, evCircularPaymentsViewModelProvider).put(ParkingEligibilityViewModel.class, parkingEligibilityViewModelProvider).build();
    }

    private void initialize(final WhooshModule whooshModuleParam,
        final DynamicUiModule dynamicUiModuleParam, final DBModule dbModuleParam,
        final TransitRepositoryModule transitRepositoryModuleParam,
        final TransitDBModule transitDBModuleParam, final TransitUtilModule transitUtilModuleParam,
        final StateViewModelModule stateViewModelModuleParam,
        final RepositoryModule repositoryModuleParam, final Application applicationParam,
        final SecureV2Params secureV2ParamsParam) {
      // The Application is wrapped first because most later providers take applicationProvider. A
      // field read before its assignment is still null, so every line below must come after each
      // provider it passes along.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The transit chain starts here. Preferences, media id generator and proxy each need only
      // the Application, so they are wired before the connection and media handler that combine
      // them.
      this.provideTransitSharedPrefProvider = DoubleCheck.provider(TransitUtilModule_ProvideTransitSharedPrefFactory.create(transitUtilModuleParam, applicationProvider));
      this.provideGenerateMediaIdProvider = DoubleCheck.provider(TransitRepositoryModule_ProvideGenerateMediaIdFactory.create(transitRepositoryModuleParam, applicationProvider));
      this.provideLordenoProxyForGenerateProvider = DoubleCheck.provider(TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory.create(transitRepositoryModuleParam, applicationProvider));
      // Built from provideLordenoProxyForGenerateProvider. Both providers are memoized, so any
      // proxy the connection obtains and the proxy later handed to QrCodeViewModel and
      // TransitLoginManager come from the same single instance.
      this.provideTicketingSdkConnectionProvider = DoubleCheck.provider(TransitRepositoryModule_ProvideTicketingSdkConnectionFactory.create(transitRepositoryModuleParam, applicationProvider, provideLordenoProxyForGenerateProvider));
      // Receives the connection field assigned just above, plus the preferences and media id
      // fields. Moving this line higher would hand the factory null providers.
      this.provideMediaHandlerProvider = DoubleCheck.provider(TransitRepositoryModule_ProvideMediaHandlerFactory.create(transitRepositoryModuleParam, applicationProvider, provideTransitSharedPrefProvider, provideGenerateMediaIdProvider, provideTicketingSdkConnectionProvider));
      // Only the transit DB module and Application are needed. The database itself is not created
      // here, because DoubleCheck defers the factory call until the first get().
      this.provideTransitDBProvider = DoubleCheck.provider(TransitDBModule_ProvideTransitDBFactory.create(transitDBModuleParam, applicationProvider));
      // Wraps the transit database provider assigned on the previous line, so these two lines must
      // stay in this order.
      this.provideTransitRepositoryProvider = DoubleCheck.provider(TransitDBModule_ProvideTransitRepositoryFactory.create(transitDBModuleParam, provideTransitDBProvider));
      // Takes only the WhooshModule instance. Because it needs no other provider, it can be
      // assigned early, before the many factories that consume it.
      this.provideRepositoryProvider = DoubleCheck.provider(WhooshModule_ProvideRepositoryFactory.create(whooshModuleParam));
      this.provideFATrackManagerProvider = DoubleCheck.provider(WhooshModule_ProvideFATrackManagerFactory.create(whooshModuleParam));
      this.fontManager$whoosh_stradamobileProvider = DoubleCheck.provider(DynamicUiModule_FontManager$whoosh_stradamobileProdFactory.create(dynamicUiModuleParam));
      this.provideResourceHelper$whoosh_stradamobileProvider = DoubleCheck.provider(DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory.create(dynamicUiModuleParam));
      this.provideSplitInstallManagerProvider = DoubleCheck.provider(WhooshModule_ProvideSplitInstallManagerFactory.create(whooshModuleParam));
      // The FlowbirdDB provider must come before the bookmark, vehicle, payment methods, country
      // and park facility repositories and FlowbirdDBRepository, because all of them receive it.
      this.provideFlowbirdDBProvider = DoubleCheck.provider(DBModule_ProvideFlowbirdDBFactory.create(dbModuleParam, applicationProvider));
      this.provideBookmarkRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideBookmarkRepositoryFactory.create(repositoryModuleParam, provideFlowbirdDBProvider));
      // Shared preferences depend on the Application through WhooshModule. They are consumed only
      // by the fragment and activity injectors.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(WhooshModule_ProvideSharedPreferencesFactory.create(whooshModuleParam, applicationProvider));
      // Despite the similar name, this is the DB-backed repository built from FlowbirdDB. It is
      // distinct from provideRepositoryProvider, which comes from WhooshModule.
      this.provideRepositoryProvider2 = DoubleCheck.provider(DBModule_ProvideRepositoryFactory.create(dbModuleParam, provideFlowbirdDBProvider));
      // First view model factory to be wired. It captures the bookmark and main repository
      // providers, which is why both are assigned above it.
      this.bookmarkListViewModelProvider = BookmarkListViewModel_Factory.create(provideBookmarkRepositoryProvider, provideRepositoryProvider);
      // Receives both the FlowbirdDB provider and provideRepositoryProvider. Being memoized, it
      // gives the bookmark edit, payment, thank-you, direct debit and e-purse view models one
      // shared instance.
      this.providePaymentMethodsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePaymentMethodsRepositoryFactory.create(repositoryModuleParam, provideFlowbirdDBProvider, provideRepositoryProvider));
      // Bookmark editing needs payment methods as well as bookmarks, so this factory follows the
      // payment methods repository.
      this.bookmarkEditViewModelProvider = BookmarkEditViewModel_Factory.create(provideBookmarkRepositoryProvider, provideRepositoryProvider, providePaymentMethodsRepositoryProvider);
      this.provideVehicleRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVehicleRepositoryFactory.create(repositoryModuleParam, provideFlowbirdDBProvider));
      // Assigned before the vehicle and country steps because AddVehicleViewModel and
      // CountryRepository take it. The parking interactor, map filters and registration factories
      // also take it later.
      this.provideDynamicUiParamsManager$whoosh_stradamobileProvider = DoubleCheck.provider(DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory.create(dynamicUiModuleParam));
      // AddVehicleViewModel is the only vehicle view model that also receives the dynamic UI
      // params manager.
      this.addVehicleViewModelProvider = AddVehicleViewModel_Factory.create(provideVehicleRepositoryProvider, provideRepositoryProvider, provideDynamicUiParamsManager$whoosh_stradamobileProvider);
      this.vehicleListViewModelProvider = VehicleListViewModel_Factory.create(provideVehicleRepositoryProvider, provideRepositoryProvider);
      this.editVehicleListViewModelProvider = EditVehicleListViewModel_Factory.create(provideVehicleRepositoryProvider, provideRepositoryProvider);
      this.updatePlateVehicleListViewModelProvider = UpdatePlateVehicleListViewModel_Factory.create(provideVehicleRepositoryProvider, provideRepositoryProvider);
      this.addPickVehicleListViewModelProvider = AddPickVehicleListViewModel_Factory.create(provideVehicleRepositoryProvider, provideRepositoryProvider);
      this.accountNotificationViewModelProvider = AccountNotificationViewModel_Factory.create(provideRepositoryProvider);
      // The fine repository takes only the RepositoryModule, so its position depends on nothing
      // but that module parameter.
      this.fineRepositoryProvider = DoubleCheck.provider(RepositoryModule_FineRepositoryFactory.create(repositoryModuleParam));
      this.fineSearchViewModelProvider = FineSearchViewModel_Factory.create(fineRepositoryProvider, provideRepositoryProvider);
      // CountryRepository_Factory is wrapped in DoubleCheck directly, with no module method in
      // between. One country repository therefore serves payment, direct debit and registration
      // view models, the park facility repository, fragments and activities.
      this.countryRepositoryProvider = DoubleCheck.provider(CountryRepository_Factory.create(provideFlowbirdDBProvider, provideRepositoryProvider, provideDynamicUiParamsManager$whoosh_stradamobileProvider));
      // TariffStepMapper is created inline and owned by this tariff mapper factory. The mapper
      // factory is kept in a field so that the parking repository wiring below can pass it twice.
      this.tariffGeneralInfoMapperProvider = TariffGeneralInfoMapper_Factory.create(TariffStepMapper_Factory.create());
      // Mapper tree for the parking repository: ParkingOptionsMapper wraps UserTypeMapper, which
      // takes the tariff mapper and a ProductsMapper. The same tariff mapper factory is also the
      // repository's second argument. Only the repository is memoized; the mapper factories are
      // not memoized on their own.
      this.providesParkingRepositoryProvider = DoubleCheck.provider(ParkingRepositoryImpl_Factory.create(ParkingOptionsMapper_Factory.create(UserTypeMapper_Factory.create(tariffGeneralInfoMapperProvider, ProductsMapper_Factory.create())), tariffGeneralInfoMapperProvider));
      // Resource provider over the Application, memoized, created before the interactor that is
      // its only consumer in this class.
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderImpl_Factory.create(applicationProvider));
      this.provideParkFacilityProvider = DoubleCheck.provider(WhooshModule_ProvideParkFacilityProviderFactory.create(whooshModuleParam));
      // Combines the parking repository, main repository, resource provider, dynamic UI manager
      // and park facility provider. All five are memoized, so separate interactors built from this
      // unscoped factory still share these collaborators.
      this.parkingInteractorImplProvider = ParkingInteractorImpl_Factory.create(providesParkingRepositoryProvider, provideRepositoryProvider, resourceProviderProvider, provideDynamicUiParamsManager$whoosh_stradamobileProvider, provideParkFacilityProvider);
      // The raw cast passes the interactor factory where a javax.inject.Provider is expected, and
      // the class-level suppression covers the unchecked conversion. PayForParkingViewModel also
      // takes the payment methods and country repositories, so it follows both.
      this.payForParkingViewModelProvider = PayForParkingViewModel_Factory.create(provideRepositoryProvider, provideDynamicUiParamsManager$whoosh_stradamobileProvider, providePaymentMethodsRepositoryProvider, countryRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      // Parking map view model gets only the main repository and the interactor factory, through
      // the same raw cast.
      this.parkingMapViewModelProvider = ParkingMapViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      // Saving a payment method needs the payment methods and country repositories, so this line
      // must stay after both are assigned.
      this.savePaymentMethodViewModelProvider = SavePaymentMethodViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider, countryRepositoryProvider);
      // The UiParamsPresenter factory is created inline for this view model only. It depends on
      // the dynamic UI manager, not on any repository.
      this.mapFiltersViewModelProvider = MapFiltersViewModel_Factory.create(UiParamsPresenter_Factory.create(provideDynamicUiParamsManager$whoosh_stradamobileProvider));
      // Memoized so that the start and stop session view models below receive one shared session
      // repository.
      this.parkbeeRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideParkbeeRepositoryFactory.create(repositoryModuleParam));
      this.parkbeeStartSessionViewModelProvider = ParkbeeStartSessionViewModel_Factory.create(provideRepositoryProvider, parkbeeRepositoryProvider);
      this.parkbeeStopSessionViewModelProvider = ParkbeeStopSessionViewModel_Factory.create(provideRepositoryProvider, parkbeeRepositoryProvider);
      // Pedestrian door repository from RepositoryModule alone, memoized before its single
      // consumer below.
      this.providePedestrianRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePedestrianRepositoryFactory.create(repositoryModuleParam));
      this.pedestrianDoorSelectionViewModelProvider = PedestrianDoorSelectionViewModel_Factory.create(providePedestrianRepositoryProvider);
      // The customer repository comes only from RepositoryModule, and the invoice annotation view
      // model is its single consumer.
      this.provideCustomerRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCustomerRepositoryFactory.create(repositoryModuleParam));
      this.invoiceAnnotationViewModelProvider = InvoiceAnnotationViewModel_Factory.create(provideCustomerRepositoryProvider);
      this.billingAddressViewModelProvider = BillingAddressViewModel_Factory.create(provideRepositoryProvider);
      this.paymentMethodsRecyclerViewModelProvider = PaymentMethodsRecyclerViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider);
      this.baseThankYouViewModelProvider = BaseThankYouViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider);
      this.thankYouViewModelProvider = ThankYouViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider);
      // One memoized cart repository for the five cart and order view models wired below it.
      this.cartRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCartRepositoryFactory.create(repositoryModuleParam));
      this.cartListViewModelProvider = CartListViewModel_Factory.create(cartRepositoryProvider, provideRepositoryProvider);
      this.updateCartArticlesViewModelProvider = UpdateCartArticlesViewModel_Factory.create(cartRepositoryProvider, provideRepositoryProvider);
      this.productOrderListViewModelProvider = ProductOrderListViewModel_Factory.create(cartRepositoryProvider);
      this.editCartListViewModelProvider = EditCartListViewModel_Factory.create(cartRepositoryProvider, provideRepositoryProvider);
      // Adding a direct debit needs the main, payment methods and country repositories, the same
      // three as saving a payment method.
      this.addDirectDebitViewModelProvider = AddDirectDebitViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider, countryRepositoryProvider);
      this.directDebitAccountViewModelProvider = DirectDebitAccountViewModel_Factory.create(providePaymentMethodsRepositoryProvider);
      this.paymentStepViewModelProvider = PaymentStepViewModel_Factory.create(providePaymentMethodsRepositoryProvider, provideRepositoryProvider);
      this.paymentSectionViewModelProvider = PaymentSectionViewModel_Factory.create(provideRepositoryProvider);
      this.paymentTypeListViewModelProvider = PaymentTypeListViewModel_Factory.create(provideRepositoryProvider, countryRepositoryProvider);
      this.billingAccountDetailsViewModelProvider = BillingAccountDetailsViewModel_Factory.create(providePaymentMethodsRepositoryProvider);
      // The saved state factory is made inline from StateViewModelModule, neither stored in a
      // field nor memoized. It is therefore consulted again for each EPurseViewModel this factory
      // builds.
      this.ePurseViewModelProvider = EPurseViewModel_Factory.create(provideRepositoryProvider, StateViewModelModule_ProvideSavedStateFactory.create(stateViewModelModuleParam), providePaymentMethodsRepositoryProvider);
      // Assigned just before the registration factory, the only view model factory that takes the
      // credentials keeper.
      this.provideCredentialsKeeperProvider = DoubleCheck.provider(WhooshModule_ProvideCredentialsKeeperFactory.create(whooshModuleParam));
      // Registration draws on the main and vehicle repositories, the credentials keeper, the
      // country repository and the dynamic UI manager. All of these must already be assigned.
      this.registrationViewModelProvider = RegistrationViewModel_Factory.create(provideRepositoryProvider, provideVehicleRepositoryProvider, provideCredentialsKeeperProvider, countryRepositoryProvider, provideDynamicUiParamsManager$whoosh_stradamobileProvider);
      // The parking view model factories from here on each receive the unscoped interactor factory
      // through the same raw cast.
      this.parkingPayBySpaceViewModelProvider = ParkingPayBySpaceViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.statusListViewModelProvider = StatusListViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.varioflexViewModelProvider = VarioflexViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.circularPaymentViewModelProvider = CircularPaymentViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.manualZoneEnterViewModelProvider = ManualZoneEnterViewModel_Factory.create(provideRepositoryProvider);
      this.productViewModelProvider = ProductViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.productListViewModelProvider = ProductListViewModel_Factory.create(provideRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      this.ratePlanViewModelProvider = RatePlanViewModel_Factory.create(provideRepositoryProvider);
      // EV payments combine the payment methods repository with the parking interactor, so this
      // line needs both assigned.
      this.evCircularPaymentsViewModelProvider = EvCircularPaymentsViewModel_Factory.create(provideRepositoryProvider, providePaymentMethodsRepositoryProvider, (javax.inject.Provider) parkingInteractorImplProvider);
      // Parking eligibility uses the cart repository, not the parking interactor.
      this.parkingEligibilityViewModelProvider = ParkingEligibilityViewModel_Factory.create(cartRepositoryProvider, provideRepositoryProvider);
      // Builds the ViewModelFactory's map with an expected size of 44, matching the entries below.
      // Every view model factory field must be assigned before this line, because the map stores
      // the field values as they are now. A new view model has to be added both here and in
      // viewModelProviderMap to be reachable from every injection route.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(((MapProviderFactory.Builder) MapProviderFactory.builder(44))
          .put(BookmarkListViewModel.class, bookmarkListViewModelProvider).put(BookmarkEditViewModel.class, bookmarkEditViewModelProvider)
          .put(AddVehicleViewModel.class, addVehicleViewModelProvider).put(VehicleListViewModel.class, vehicleListViewModelProvider)
          .put(EditVehicleListViewModel.class, editVehicleListViewModelProvider).put(UpdatePlateVehicleListViewModel.class, updatePlateVehicleListViewModelProvider)
          .put(AddPickVehicleListViewModel.class, addPickVehicleListViewModelProvider).put(AccountNotificationViewModel.class, accountNotificationViewModelProvider)
          .put(AccountInformationViewModel.class, AccountInformationViewModel_Factory.create())
          .put(FineSearchViewModel.class, fineSearchViewModelProvider).put(PayForParkingViewModel.class, payForParkingViewModelProvider)
          .put(ParkingMapViewModel.class, parkingMapViewModelProvider).put(SavePaymentMethodViewModel.class, savePaymentMethodViewModelProvider)
          .put(MapFiltersViewModel.class, mapFiltersViewModelProvider).put(ParkbeeStartSessionViewModel.class, parkbeeStartSessionViewModelProvider)
          .put(ParkbeeStopSessionViewModel.class, parkbeeStopSessionViewModelProvider).put(PedestrianDoorSelectionViewModel.class, pedestrianDoorSelectionViewModelProvider)
          .put(InvoiceAnnotationViewModel.class, invoiceAnnotationViewModelProvider).put(BillingAddressViewModel.class, billingAddressViewModelProvider)
          .put(PaymentMethodsRecyclerViewModel.class, paymentMethodsRecyclerViewModelProvider).put(BaseThankYouViewModel.class, baseThankYouViewModelProvider)
          .put(ThankYouViewModel.class, thankYouViewModelProvider).put(CartListViewModel.class, cartListViewModelProvider)
          .put(UpdateCartArticlesViewModel.class, updateCartArticlesViewModelProvider).put(ProductOrderListViewModel.class, productOrderListViewModelProvider)
          .put(EditCartListViewModel.class, editCartListViewModelProvider).put(AddDirectDebitViewModel.class, addDirectDebitViewModelProvider)
          .put(DirectDebitAccountViewModel.class, directDebitAccountViewModelProvider).put(PaymentStepViewModel.class, paymentStepViewModelProvider)
          .put(PaymentSectionViewModel.class, paymentSectionViewModelProvider).put(PaymentTypeListViewModel.class, paymentTypeListViewModelProvider)
          .put(BillingAccountDetailsViewModel.class, billingAccountDetailsViewModelProvider).put(EPurseViewModel.class, ePurseViewModelProvider)
          .put(RegistrationViewModel.class, registrationViewModelProvider).put(ParkingPayBySpaceViewModel.class, parkingPayBySpaceViewModelProvider)
          .put(StatusListViewModel.class, statusListViewModelProvider).put(VarioflexViewModel.class, varioflexViewModelProvider)
          .put(CircularPaymentViewModel.class, circularPaymentViewModelProvider).put(ManualZoneEnterViewModel.class, manualZoneEnterViewModelProvider)
          .put(ProductViewModel.class, productViewModelProvider).put(ProductListViewModel.class, productListViewModelProvider)
          .put(RatePlanViewModel.class, ratePlanViewModelProvider).put(EvCircularPaymentsViewModel.class, evCircularPaymentsViewModelProvider)
          .put(ParkingEligibilityViewModel.class, parkingEligibilityViewModelProvider).build()));
      // Last provider assigned. The park facility repository combines FlowbirdDB, the main
      // repository, an inline mapper factory, the country repository and the park facility
      // provider, all created earlier.
      this.parkFacilityRepositoryProvider = DoubleCheck.provider(ParkFacilityRepository_Factory.create(provideFlowbirdDBProvider, provideRepositoryProvider, ParkFacilityMapper_Factory.create(), countryRepositoryProvider, provideParkFacilityProvider));
    }

    /**
     * Empty body: the FATrackManager passed in is left unchanged. The shared tracker comes only
     * from provideFATrackManagerProvider.
     */
    @Override
    public void inject(FATrackManager fATrackManager) {
    }

    /**
     * Empty body, so calling it sets nothing on the Caller argument.
     */
    @Override
    public void inject(Caller caller) {
    }

    /**
     * Empty body: a FlowbirdMonitor passed here receives no dependencies from this component.
     */
    @Override
    public void inject(FlowbirdMonitor flowbirdMonitor) {
    }

    /**
     * No members are set on an EPurseViewModel passed here. View models obtained through
     * ePurseViewModelProvider receive their dependencies as factory arguments instead.
     */
    @Override
    public void inject(EPurseViewModel ePurseViewModel) {
    }

    /**
     * Empty body. MapFiltersViewModel instances built by mapFiltersViewModelProvider get their
     * presenter through the factory, not here.
     */
    @Override
    public void inject(MapFiltersViewModel mapFiltersViewModel) {
    }

    /**
     * Empty body; the parkbee start view model is wired only through its factory.
     */
    @Override
    public void inject(ParkbeeStartSessionViewModel parkbeeStartSessionViewModel) {
    }

    /**
     * Empty body; the parkbee stop view model is wired only through its factory.
     */
    @Override
    public void inject(ParkbeeStopSessionViewModel parkbeeStopSessionViewModel) {
    }

    /**
     * The public overloads delegate to private helpers that return the instance. The return value
     * is dropped here, so callers see only the mutated argument.
     */
    @Override
    public void inject(MediaHandlerViewModel mediaHandlerViewModel) {
      injectMediaHandlerViewModel(mediaHandlerViewModel);
    }

    /**
     * Sets the media handler plus four basket members: connection, transit preferences, transit
     * repository and FlowbirdRepository.
     */
    @Override
    public void inject(CreateBasketViewModel createBasketViewModel) {
      injectCreateBasketViewModel(createBasketViewModel);
    }

    /**
     * TransitTicketBuyPassCartViewModel receives exactly the CreateBasketViewModel members through
     * that type's injectors, and no members of its own.
     */
    @Override
    public void inject(TransitTicketBuyPassCartViewModel transitTicketBuyPassCartViewModel) {
      injectTransitTicketBuyPassCartViewModel(transitTicketBuyPassCartViewModel);
    }

    /**
     * CityTransitViewModel gets the basket members plus one preferences member of its own.
     */
    @Override
    public void inject(CityTransitViewModel cityTransitViewModel) {
      injectCityTransitViewModel(cityTransitViewModel);
    }

    @Override
    public void inject(PurchaseCategoryViewModel purchaseCategoryViewModel) {
      injectPurchaseCategoryViewModel(purchaseCategoryViewModel);
    }

    @Override
    public void inject(AllTicketsTransitViewModel allTicketsTransitViewModel) {
      injectAllTicketsTransitViewModel(allTicketsTransitViewModel);
    }

    /**
     * The QR code view model differs from the other basket view models only by the extra proxy
     * member its helper sets.
     */
    @Override
    public void inject(QrCodeViewModel qrCodeViewModel) {
      injectQrCodeViewModel(qrCodeViewModel);
    }

    @Override
    public void inject(InactiveTicketDetailsViewModel inactiveTicketDetailsViewModel) {
      injectInactiveTicketDetailsViewModel(inactiveTicketDetailsViewModel);
    }

    /**
     * StationViewModel receives only the connection, unlike the basket view models.
     */
    @Override
    public void inject(StationViewModel stationViewModel) {
      injectStationViewModel(stationViewModel);
    }

    @Override
    public void inject(TransitQrScannerViewModel transitQrScannerViewModel) {
      injectTransitQrScannerViewModel(transitQrScannerViewModel);
    }

    @Override
    public void inject(ThirdPartyCreditCardViewModel thirdPartyCreditCardViewModel) {
      injectThirdPartyCreditCardViewModel(thirdPartyCreditCardViewModel);
    }

    /**
     * ThirdPartyPurchaseViewBehavior is not a view model here. It has its own injector that sets
     * the connection and media handler.
     */
    @Override
    public void inject(ThirdPartyPurchaseViewBehavior thirdPartyPurchaseViewBehavior) {
      injectThirdPartyPurchaseViewBehavior(thirdPartyPurchaseViewBehavior);
    }

    /**
     * BaseTicketingViewModel gets a single member, the connection, through its own injector.
     */
    @Override
    public void inject(BaseTicketingViewModel baseTicketingViewModel) {
      injectBaseTicketingViewModel(baseTicketingViewModel);
    }

    /**
     * The application class receives only the analytics tracker. If nothing has requested the
     * tracker yet, this call creates it through its memoized provider.
     */
    @Override
    public void inject(ApplicationParkeon applicationParkeon) {
      injectApplicationParkeon(applicationParkeon);
    }

    /**
     * Overloads are chosen by the argument's static type at compile time. A subclass held in an
     * AbstractFragment variable lands here and receives only the fifteen base members. For
     * BaseEPurseFragment or EPurseFragment that would leave the view model map unset.
     */
    @Override
    public void inject(AbstractFragment abstractFragment) {
      injectAbstractFragment(abstractFragment);
    }

    /**
     * DynamicUIActivity gets two members. DIActivity and its subtypes get these same two plus
     * fifteen more.
     */
    @Override
    public void inject(DynamicUIActivity dynamicUIActivity) {
      injectDynamicUIActivity(dynamicUIActivity);
    }

    /**
     * DIActivity, AuthenticatedActivity and BaseOverlayTutorialActivity receive the same seventeen
     * members. Choosing among these three overloads therefore does not change what gets injected.
     */
    @Override
    public void inject(DIActivity diActivity) {
      injectDIActivity(diActivity);
    }

    @Override
    public void inject(AuthenticatedActivity authenticatedActivity) {
      injectAuthenticatedActivity(authenticatedActivity);
    }

    @Override
    public void inject(BaseOverlayTutorialActivity baseOverlayTutorialActivity) {
      injectBaseOverlayTutorialActivity(baseOverlayTutorialActivity);
    }

    @Override
    public void inject(MTextInputLayout mTextInputLayout) {
      injectMTextInputLayout(mTextInputLayout);
    }

    @Override
    public void inject(FlowbirdWidget flowbirdWidget) {
      injectFlowbirdWidget(flowbirdWidget);
    }

    /**
     * Sets the presenter's UI params manager. Presenters made by UiParamsPresenter_Factory for
     * MapFiltersViewModel take the same memoized manager through that factory.
     */
    @Override
    public void inject(UiParamsPresenter uiParamsPresenter) {
      injectUiParamsPresenter(uiParamsPresenter);
    }

    @Override
    public void inject(MSwitch mSwitch) {
      injectMSwitch(mSwitch);
    }

    @Override
    public void inject(MButton mButton) {
      injectMButton(mButton);
    }

    @Override
    public void inject(MCheckBox mCheckBox) {
      injectMCheckBox(mCheckBox);
    }

    @Override
    public void inject(BaseAppCompatEditText baseAppCompatEditText) {
      injectBaseAppCompatEditText(baseAppCompatEditText);
    }

    @Override
    public void inject(StatePickInputEditText statePickInputEditText) {
      injectStatePickInputEditText(statePickInputEditText);
    }

    @Override
    public void inject(MTextView mTextView) {
      injectMTextView(mTextView);
    }

    @Override
    public void inject(Popup popup) {
      injectPopup(popup);
    }

    @Override
    public void inject(ThreeDSecureChecker threeDSecureChecker) {
      injectThreeDSecureChecker(threeDSecureChecker);
    }

    @Override
    public void inject(AbstractTicketActions abstractTicketActions) {
      injectAbstractTicketActions(abstractTicketActions);
    }

    @Override
    public void inject(AbstractPaymentProvider abstractPaymentProvider) {
      injectAbstractPaymentProvider(abstractPaymentProvider);
    }

    @Override
    public void inject(DynamicUiParamsDialogFragment dynamicUiParamsDialogFragment) {
      injectDynamicUiParamsDialogFragment(dynamicUiParamsDialogFragment);
    }

    @Override
    public void inject(TransactionNoteView transactionNoteView) {
      injectTransactionNoteView(transactionNoteView);
    }

    @Override
    public void inject(DotLoadingView dotLoadingView) {
      injectDotLoadingView(dotLoadingView);
    }

    @Override
    public void inject(MailInputLayoutValidator mailInputLayoutValidator) {
      injectMailInputLayoutValidator(mailInputLayoutValidator);
    }

    @Override
    public void inject(BankingCardWebViewClient bankingCardWebViewClient) {
      injectBankingCardWebViewClient(bankingCardWebViewClient);
    }

    @Override
    public void inject(MRadioButton mRadioButton) {
      injectMRadioButton(mRadioButton);
    }

    @Override
    public void inject(DetailField detailField) {
      injectDetailField(detailField);
    }

    @Override
    public void inject(MMaterialButtonToggle mMaterialButtonToggle) {
      injectMMaterialButtonToggle(mMaterialButtonToggle);
    }

    @Override
    public void inject(SwipeButton swipeButton) {
      injectSwipeButton(swipeButton);
    }

    @Override
    public void inject(CustomBottomSheet customBottomSheet) {
      injectCustomBottomSheet(customBottomSheet);
    }

    @Override
    public void inject(FiltersParkingTypeSwitch filtersParkingTypeSwitch) {
      injectFiltersParkingTypeSwitch(filtersParkingTypeSwitch);
    }

    @Override
    public void inject(NavigationAppsDialog navigationAppsDialog) {
      injectNavigationAppsDialog(navigationAppsDialog);
    }

    @Override
    public void inject(NewBusinessCustomerModifier newBusinessCustomerModifier) {
      injectNewBusinessCustomerModifier(newBusinessCustomerModifier);
    }

    @Override
    public void inject(BookmarkListFragment bookmarkListFragment) {
      injectBookmarkListFragment(bookmarkListFragment);
    }

    @Override
    public void inject(BookmarkEditFragment bookmarkEditFragment) {
      injectBookmarkEditFragment(bookmarkEditFragment);
    }

    @Override
    public void inject(AddVehicleFragment addVehicleFragment) {
      injectAddVehicleFragment(addVehicleFragment);
    }

    @Override
    public void inject(EditVehicleListFragment editVehicleListFragment) {
      injectEditVehicleListFragment(editVehicleListFragment);
    }

    @Override
    public void inject(ViewModeVehicleListFragment viewModeVehicleListFragment) {
      injectViewModeVehicleListFragment(viewModeVehicleListFragment);
    }

    @Override
    public void inject(AddPickVehicleListFragment addPickVehicleListFragment) {
      injectAddPickVehicleListFragment(addPickVehicleListFragment);
    }

    @Override
    public void inject(UpdatePlateVehicleListFragment updatePlateVehicleListFragment) {
      injectUpdatePlateVehicleListFragment(updatePlateVehicleListFragment);
    }

    @Override
    public void inject(BaseAccountNotificationFragment baseAccountNotificationFragment) {
      injectBaseAccountNotificationFragment(baseAccountNotificationFragment);
    }

    @Override
    public void inject(AccountCompanyFragment accountCompanyFragment) {
      injectAccountCompanyFragment(accountCompanyFragment);
    }

    @Override
    public void inject(AccountFacebookFragment accountFacebookFragment) {
      injectAccountFacebookFragment(accountFacebookFragment);
    }

    @Override
    public void inject(BillingAddressStepFragment billingAddressStepFragment) {
      injectBillingAddressStepFragment(billingAddressStepFragment);
    }

    @Override
    public void inject(BaseAddressFragment baseAddressFragment) {
      injectBaseAddressFragment(baseAddressFragment);
    }

    @Override
    public void inject(FineSearchFragment fineSearchFragment) {
      injectFineSearchFragment(fineSearchFragment);
    }

    @Override
    public void inject(BaseEPurseFragment baseEPurseFragment) {
      injectBaseEPurseFragment(baseEPurseFragment);
    }

    @Override
    public void inject(EPurseFragment ePurseFragment) {
      injectEPurseFragment(ePurseFragment);
    }

    @Override
    public void inject(BaseRegistrationFragment baseRegistrationFragment) {
      injectBaseRegistrationFragment(baseRegistrationFragment);
    }

    @Override
    public void inject(SavePaymentMethodFragment savePaymentMethodFragment) {
      injectSavePaymentMethodFragment(savePaymentMethodFragment);
    }

    @Override
    public void inject(QRScannerFragment qrScannerFragment) {
      injectQRScannerFragment(qrScannerFragment);
    }

    @Override
    public void inject(MMaterialButton mMaterialButton) {
      injectMMaterialButton(mMaterialButton);
    }

    @Override
    public void inject(BottomSheetControlsView bottomSheetControlsView) {
      injectBottomSheetControlsView(bottomSheetControlsView);
    }

    @Override
    public void inject(FingerprintAuthentic fingerprintAuthentic) {
      injectFingerprintAuthentic(fingerprintAuthentic);
    }

    @Override
    public void inject(AuthInterceptor authInterceptor) {
      injectAuthInterceptor(authInterceptor);
    }

    @Override
    public void inject(CredentialsKeeper credentialsKeeper) {
      injectCredentialsKeeper(credentialsKeeper);
    }

    @Override
    public void inject(BusinessCustomerFormFieldsValidator businessCustomerFormFieldsValidator) {
      injectBusinessCustomerFormFieldsValidator(businessCustomerFormFieldsValidator);
    }

    @Override
    public void inject(BasePaymentPlatform basePaymentPlatform) {
      injectBasePaymentPlatform(basePaymentPlatform);
    }

    /**
     * Each call returns a new, stateless factory object. The components it creates are inner
     * classes and read this component's providers directly.
     */
    @Override
    public TransitUrlHandlerComponent.Factory transitUrlClickHandlerComponent() {
      return new TransitUrlHandlerComponentFactoryImpl();
    }

    /**
     * Returns a new stateless factory, and each price information component it makes builds
     * objects from this component's Application.
     */
    @Override
    public PriceInformationComponent.Factory priceInformationComponent() {
      return new PriceInformationComponentFactoryImpl();
    }

    /**
     * The method name and the interface name differ. This returns the factory whose components
     * build EasytickUrlInformation from the Application.
     */
    @Override
    public EasytickUrlInformationComponent.Factory lordenoUrlInformation() {
      return new LordenoUrlInformationComponentFactoryImpl();
    }

    /**
     * Factory for position provider components. Every TransitPosProvider they build wraps the
     * shared connection.
     */
    @Override
    public TransitPosProviderComponent.Factory transitPosProviderComponent() {
      return new TransitPosProviderComponentFactoryImpl();
    }

    /**
     * Factory for accessibility components. The managers they build share this component's
     * preferences, connection and repository.
     */
    @Override
    public TransitAccessibilityComponent.Factory transitAccessibilityComponent() {
      return new TransitAccessibilityComponentFactoryImpl();
    }

    /**
     * Factory for login components. Each component binds one lifecycle owner and login id chosen
     * at create() time.
     */
    @Override
    public TransitLoginComponent.Factory transitLoginComponent() {
      return new TransitLoginComponentFactoryImpl();
    }

    /**
     * Single member: the memoized MediaHandler. Every view model injected through the transit
     * overloads shares this handler.
     */
    private MediaHandlerViewModel injectMediaHandlerViewModel(MediaHandlerViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      return instance;
    }

    /**
     * Five members in a fixed order. Each get() returns the memoized instance, so reordering these
     * lines changes only which provider is created first on a fresh graph, not which instances end
     * up injected.
     */
    private CreateBasketViewModel injectCreateBasketViewModel(CreateBasketViewModel instance) {
      // The MediaHandlerViewModel injector accepts a CreateBasketViewModel here, so that member
      // belongs to a supertype of this view model.
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      // This is the WhooshModule FlowbirdRepository, not the DB-backed FlowbirdDBRepository that
      // fragments also receive.
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Body identical to the CreateBasketViewModel helper. A member added to basket view models has
     * to be added to each of these copies.
     */
    private TransitTicketBuyPassCartViewModel injectTransitTicketBuyPassCartViewModel(
        TransitTicketBuyPassCartViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Same five basket members first, then CityTransitViewModel's own preferences member.
     */
    private CityTransitViewModel injectCityTransitViewModel(CityTransitViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      // This member and the transit preferences member set above end up holding the same memoized
      // ISharedPreferencesTransit object.
      CityTransitViewModel_MembersInjector.injectPreferences(instance, provideTransitSharedPrefProvider.get());
      return instance;
    }

    /**
     * Same pattern as CityTransitViewModel, with one extra preferences member set through
     * PurchaseCategoryViewModel's injector.
     */
    private PurchaseCategoryViewModel injectPurchaseCategoryViewModel(
        PurchaseCategoryViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      // As in CityTransitViewModel, both preference members point to one instance, so writes
      // through either are writes to the same preferences object.
      PurchaseCategoryViewModel_MembersInjector.injectPreferences(instance, provideTransitSharedPrefProvider.get());
      return instance;
    }

    /**
     * AllTicketsTransitViewModel has no injector of its own here; it gets only the inherited
     * basket members.
     */
    private AllTicketsTransitViewModel injectAllTicketsTransitViewModel(
        AllTicketsTransitViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * On top of the five shared members, receives the proxy from
     * provideLordenoProxyForGenerateProvider. This is the same memoized proxy that the connection
     * provider draws on.
     */
    private QrCodeViewModel injectQrCodeViewModel(QrCodeViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      QrCodeViewModel_MembersInjector.injectLordenoProxyForGenerateQrCode(instance, provideLordenoProxyForGenerateProvider.get());
      return instance;
    }

    /**
     * InactiveTicketDetailsViewModel, like the all-tickets view model, receives only the five
     * inherited basket members.
     */
    private InactiveTicketDetailsViewModel injectInactiveTicketDetailsViewModel(
        InactiveTicketDetailsViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Only the connection is set. The media handler, preferences and repositories that basket view
     * models get are not injected here.
     */
    private StationViewModel injectStationViewModel(StationViewModel instance) {
      StationViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      return instance;
    }

    /**
     * The QR scanner view model, like the station one, receives only the connection through its
     * own injector.
     */
    private TransitQrScannerViewModel injectTransitQrScannerViewModel(
        TransitQrScannerViewModel instance) {
      TransitQrScannerViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      return instance;
    }

    /**
     * ThirdPartyCreditCardViewModel receives the same five basket members, with no extra member of
     * its own.
     */
    private ThirdPartyCreditCardViewModel injectThirdPartyCreditCardViewModel(
        ThirdPartyCreditCardViewModel instance) {
      MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      CreateBasketViewModel_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, provideTransitSharedPrefProvider.get());
      CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, provideTransitRepositoryProvider.get());
      CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the proxy before the media handler, the reverse of the view models. Both come from
     * memoized providers, so the resulting fields are the same either way.
     */
    private ThirdPartyPurchaseViewBehavior injectThirdPartyPurchaseViewBehavior(
        ThirdPartyPurchaseViewBehavior instance) {
      ThirdPartyPurchaseViewBehavior_MembersInjector.injectProxy(instance, provideTicketingSdkConnectionProvider.get());
      ThirdPartyPurchaseViewBehavior_MembersInjector.injectMediaHandler(instance, provideMediaHandlerProvider.get());
      return instance;
    }

    /**
     * One member: the memoized connection, under the name ticketingProxy in this injector.
     */
    private BaseTicketingViewModel injectBaseTicketingViewModel(BaseTicketingViewModel instance) {
      BaseTicketingViewModel_MembersInjector.injectTicketingProxy(instance, provideTicketingSdkConnectionProvider.get());
      return instance;
    }

    /**
     * The application class is given only the tracker; no repositories or databases are touched by
     * this call.
     */
    private ApplicationParkeon injectApplicationParkeon(ApplicationParkeon instance) {
      ApplicationParkeon_MembersInjector.injectTrackManager(instance, provideFATrackManagerProvider.get());
      return instance;
    }

    /**
     * Fifteen members shared by every fragment helper below. Those helpers repeat these calls
     * rather than calling this method, so a change to the fragment base members has to be made in
     * each of them.
     */
    private AbstractFragment injectAbstractFragment(AbstractFragment instance) {
      // The font manager is set through DynamicUiFragment's injector, so that member belongs to a
      // supertype of AbstractFragment.
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      // The module manager member receives the SplitInstallManager from WhooshModule.
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      // The DB-backed FlowbirdDBRepository from provideRepositoryProvider2, distinct from the
      // FlowbirdRepository set two calls earlier.
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      // secureV2Params is passed unwrapped because there is no provider for it. All fragments
      // share the builder's instance.
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      // The memoized ViewModelFactory. Fragments obtain view models through it, and those view
      // models stay unscoped.
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      // The park facility repository provider is assigned last in initialize. It is set before any
      // inject call can run, because construction finishes first.
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Two members: the dynamic UI params manager and font manager, both memoized.
     */
    private DynamicUIActivity injectDynamicUIActivity(DynamicUIActivity instance) {
      DynamicUIActivity_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      DynamicUIActivity_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * Seventeen members: the two from DynamicUIActivity, then fifteen of its own. Unlike
     * fragments, it gets the transit preferences and this component, but no SplitInstallManager
     * and no parking repository.
     */
    private DIActivity injectDIActivity(DIActivity instance) {
      DynamicUIActivity_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      DynamicUIActivity_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      DIActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      DIActivity_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      DIActivity_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      DIActivity_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      DIActivity_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      DIActivity_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      DIActivity_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      DIActivity_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      DIActivity_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      DIActivity_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      // Passes this component itself, so an activity injected here can route its own fragments and
      // views through the same graph.
      DIActivity_MembersInjector.injectFlowbirdComponent(instance, flowbirdComponentImpl);
      DIActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Activities receive the same ISharedPreferencesTransit instance that transit view models
      // and the media handler use.
      DIActivity_MembersInjector.injectTransitPreferences(instance, provideTransitSharedPrefProvider.get());
      return instance;
    }

    /**
     * The member list matches DIActivity exactly and is set through DIActivity's injectors, so
     * AuthenticatedActivity is a DIActivity subtype with no members of its own here.
     */
    private AuthenticatedActivity injectAuthenticatedActivity(AuthenticatedActivity instance) {
      DynamicUIActivity_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      DynamicUIActivity_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      DIActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      DIActivity_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      DIActivity_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      DIActivity_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      DIActivity_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      DIActivity_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      DIActivity_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      DIActivity_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      DIActivity_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      DIActivity_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      DIActivity_MembersInjector.injectFlowbirdComponent(instance, flowbirdComponentImpl);
      DIActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      DIActivity_MembersInjector.injectTransitPreferences(instance, provideTransitSharedPrefProvider.get());
      return instance;
    }

    /**
     * Also identical to DIActivity's seventeen members. A member added to DIActivity has to be
     * added in all three activity helpers.
     */
    private BaseOverlayTutorialActivity injectBaseOverlayTutorialActivity(
        BaseOverlayTutorialActivity instance) {
      DynamicUIActivity_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      DynamicUIActivity_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      DIActivity_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      DIActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      DIActivity_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      DIActivity_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      DIActivity_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      DIActivity_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      DIActivity_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      DIActivity_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      DIActivity_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      DIActivity_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      DIActivity_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      DIActivity_MembersInjector.injectFlowbirdComponent(instance, flowbirdComponentImpl);
      DIActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      DIActivity_MembersInjector.injectTransitPreferences(instance, provideTransitSharedPrefProvider.get());
      return instance;
    }

    /**
     * The input layout gets the dynamic UI params manager and font manager only.
     */
    private MTextInputLayout injectMTextInputLayout(MTextInputLayout instance) {
      MTextInputLayout_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      MTextInputLayout_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The widget gets the dynamic UI params manager and the resource helper but not the font
     * manager.
     */
    private FlowbirdWidget injectFlowbirdWidget(FlowbirdWidget instance) {
      FlowbirdWidget_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      FlowbirdWidget_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * Sets the single dynamic UI params manager member.
     */
    private UiParamsPresenter injectUiParamsPresenter(UiParamsPresenter instance) {
      UiParamsPresenter_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The switch, like most text and button views, takes the UI params manager and font manager.
     */
    private MSwitch injectMSwitch(MSwitch instance) {
      MSwitch_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      MSwitch_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The button takes the same two members, with the font manager first.
     */
    private MButton injectMButton(MButton instance) {
      MButton_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      MButton_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The check box is wired the same way as MButton.
     */
    private MCheckBox injectMCheckBox(MCheckBox instance) {
      MCheckBox_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      MCheckBox_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * StatePickInputEditText reuses these two BaseAppCompatEditText calls and then adds the
     * repository.
     */
    private BaseAppCompatEditText injectBaseAppCompatEditText(BaseAppCompatEditText instance) {
      BaseAppCompatEditText_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      BaseAppCompatEditText_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * Inherits the two edit text members through BaseAppCompatEditText's injector, then gets
     * FlowbirdRepository.
     */
    private StatePickInputEditText injectStatePickInputEditText(StatePickInputEditText instance) {
      BaseAppCompatEditText_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      BaseAppCompatEditText_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      StatePickInputEditText_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The text view takes the font manager and the dynamic UI params manager.
     */
    private MTextView injectMTextView(MTextView instance) {
      MTextView_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      MTextView_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * Three members. Besides StatePickInputEditText, this is the only view here that receives
     * FlowbirdRepository.
     */
    private Popup injectPopup(Popup instance) {
      Popup_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      Popup_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      Popup_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The 3-D Secure checker receives only the main FlowbirdRepository.
     */
    private ThreeDSecureChecker injectThreeDSecureChecker(ThreeDSecureChecker instance) {
      ThreeDSecureChecker_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Ticket actions combine the repository with the analytics tracker.
     */
    private AbstractTicketActions injectAbstractTicketActions(AbstractTicketActions instance) {
      AbstractTicketActions_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
      AbstractTicketActions_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      return instance;
    }

    /**
     * Payment providers get the repository and the UI params manager, named uiParamsManager in
     * their injector.
     */
    private AbstractPaymentProvider injectAbstractPaymentProvider(
        AbstractPaymentProvider instance) {
      AbstractPaymentProvider_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
      AbstractPaymentProvider_MembersInjector.injectUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * Although a dialog fragment, it does not receive the fifteen fragment base members; it gets
     * only the tracker.
     */
    private DynamicUiParamsDialogFragment injectDynamicUiParamsDialogFragment(
        DynamicUiParamsDialogFragment instance) {
      DynamicUiParamsDialogFragment_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      return instance;
    }

    /**
     * The note view gets only the dynamic UI params manager.
     */
    private TransactionNoteView injectTransactionNoteView(TransactionNoteView instance) {
      TransactionNoteView_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The loading view gets only the dynamic UI params manager.
     */
    private DotLoadingView injectDotLoadingView(DotLoadingView instance) {
      DotLoadingView_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The mail validator gets the dynamic UI params manager and no repository.
     */
    private MailInputLayoutValidator injectMailInputLayoutValidator(
        MailInputLayoutValidator instance) {
      MailInputLayoutValidator_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The banking card web view client gets only the main repository.
     */
    private BankingCardWebViewClient injectBankingCardWebViewClient(
        BankingCardWebViewClient instance) {
      BankingCardWebViewClient_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The radio button takes the UI params manager and the font manager.
     */
    private MRadioButton injectMRadioButton(MRadioButton instance) {
      MRadioButton_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      MRadioButton_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The detail field takes only the UI params manager.
     */
    private DetailField injectDetailField(DetailField instance) {
      DetailField_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The toggle takes the font manager, then the UI params manager.
     */
    private MMaterialButtonToggle injectMMaterialButtonToggle(MMaterialButtonToggle instance) {
      MMaterialButtonToggle_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      MMaterialButtonToggle_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The swipe button takes only the UI params manager.
     */
    private SwipeButton injectSwipeButton(SwipeButton instance) {
      SwipeButton_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The bottom sheet takes only the UI params manager.
     */
    private CustomBottomSheet injectCustomBottomSheet(CustomBottomSheet instance) {
      CustomBottomSheet_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The parking type switch takes only the UI params manager.
     */
    private FiltersParkingTypeSwitch injectFiltersParkingTypeSwitch(
        FiltersParkingTypeSwitch instance) {
      FiltersParkingTypeSwitch_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The navigation apps dialog gets only the analytics tracker.
     */
    private NavigationAppsDialog injectNavigationAppsDialog(NavigationAppsDialog instance) {
      NavigationAppsDialog_MembersInjector.injectFaTrackManager(instance, provideFATrackManagerProvider.get());
      return instance;
    }

    /**
     * The business customer modifier receives only FlowbirdRepository.
     */
    private NewBusinessCustomerModifier injectNewBusinessCustomerModifier(
        NewBusinessCustomerModifier instance) {
      NewBusinessCustomerModifier_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Same fifteen base members as AbstractFragment. Calling inject with a BookmarkListFragment
     * static type selects this helper.
     */
    private BookmarkListFragment injectBookmarkListFragment(BookmarkListFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Fifteen base members only. The bookmark edit view model is reached through the injected
     * ViewModelFactory, not set directly here.
     */
    private BookmarkEditFragment injectBookmarkEditFragment(BookmarkEditFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only; this helper adds nothing specific to vehicle adding.
     */
    private AddVehicleFragment injectAddVehicleFragment(AddVehicleFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the vehicle list edit screen.
     */
    private EditVehicleListFragment injectEditVehicleListFragment(EditVehicleListFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the view-mode vehicle list.
     */
    private ViewModeVehicleListFragment injectViewModeVehicleListFragment(
        ViewModeVehicleListFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the add or pick vehicle list.
     */
    private AddPickVehicleListFragment injectAddPickVehicleListFragment(
        AddPickVehicleListFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the plate update vehicle list.
     */
    private UpdatePlateVehicleListFragment injectUpdatePlateVehicleListFragment(
        UpdatePlateVehicleListFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only. Subclasses of BaseAccountNotificationFragment get just these unless they
     * have their own overload.
     */
    private BaseAccountNotificationFragment injectBaseAccountNotificationFragment(
        BaseAccountNotificationFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the company account screen.
     */
    private AccountCompanyFragment injectAccountCompanyFragment(AccountCompanyFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for this account screen.
     */
    private AccountFacebookFragment injectAccountFacebookFragment(AccountFacebookFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the billing address step.
     */
    private BillingAddressStepFragment injectBillingAddressStepFragment(
        BillingAddressStepFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the base address fragment and for subclasses passed with this static
     * type.
     */
    private BaseAddressFragment injectBaseAddressFragment(BaseAddressFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for fine search.
     */
    private FineSearchFragment injectFineSearchFragment(FineSearchFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * The fifteen base members, then a view model map.
     */
    private BaseEPurseFragment injectBaseEPurseFragment(BaseEPurseFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      // Unlike other fragments, it gets a second route to view models: a freshly built
      // ImmutableMap holding the same 44 providers that back the ViewModelFactory.
      BaseEPurseFragment_MembersInjector.injectViewModels(instance, viewModelProviderMap());
      return instance;
    }

    /**
     * Fifteen base members plus its own view model map, set through EPurseFragment's injector
     * rather than BaseEPurseFragment's.
     */
    private EPurseFragment injectEPurseFragment(EPurseFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      // Calls viewModelProviderMap() again, so this fragment holds a different map object from any
      // BaseEPurseFragment, but with the same provider entries.
      EPurseFragment_MembersInjector.injectViewModels(instance, viewModelProviderMap());
      return instance;
    }

    /**
     * Base members only. The registration view model is reached through the injected factory.
     */
    private BaseRegistrationFragment injectBaseRegistrationFragment(
        BaseRegistrationFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for saving a payment method.
     */
    private SavePaymentMethodFragment injectSavePaymentMethodFragment(
        SavePaymentMethodFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * Base members only, for the QR scanner fragment.
     */
    private QRScannerFragment injectQRScannerFragment(QRScannerFragment instance) {
      DynamicUiFragment_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelper$whoosh_stradamobileProvider.get());
      AbstractFragment_MembersInjector.injectModuleManager(instance, provideSplitInstallManagerProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectBookmarkRepository(instance, provideBookmarkRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      AbstractFragment_MembersInjector.injectFlowbirdDBRepository(instance, provideRepositoryProvider2.get());
      AbstractFragment_MembersInjector.injectSecureV2Params(instance, secureV2Params);
      AbstractFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbstractFragment_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      AbstractFragment_MembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectPaymentMethodsRep(instance, providePaymentMethodsRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityRepository(instance, parkFacilityRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkingRepository(instance, providesParkingRepositoryProvider.get());
      AbstractFragment_MembersInjector.injectParkFacilityProvider(instance, provideParkFacilityProvider.get());
      return instance;
    }

    /**
     * The material button takes the font manager and the UI params manager.
     */
    private MMaterialButton injectMMaterialButton(MMaterialButton instance) {
      MMaterialButton_MembersInjector.injectFontManager(instance, fontManager$whoosh_stradamobileProvider.get());
      MMaterialButton_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The bottom sheet controls take only the UI params manager.
     */
    private BottomSheetControlsView injectBottomSheetControlsView(
        BottomSheetControlsView instance) {
      BottomSheetControlsView_MembersInjector.injectUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The fingerprint helper gets the memoized credentials keeper, the same one the auth
     * interceptor and fragments receive.
     */
    private FingerprintAuthentic injectFingerprintAuthentic(FingerprintAuthentic instance) {
      FingerprintAuthentic_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      return instance;
    }

    /**
     * The auth interceptor shares the credentials keeper instance with fragments and activities.
     */
    private AuthInterceptor injectAuthInterceptor(AuthInterceptor instance) {
      AuthInterceptor_MembersInjector.injectCredentialsKeeper(instance, provideCredentialsKeeperProvider.get());
      return instance;
    }

    /**
     * Sets only the dynamic UI manager on whatever CredentialsKeeper is passed. The argument does
     * not become the graph's shared keeper, which still comes from WhooshModule.
     */
    private CredentialsKeeper injectCredentialsKeeper(CredentialsKeeper instance) {
      CredentialsKeeper_MembersInjector.injectDynamicUiParamsManager(instance, provideDynamicUiParamsManager$whoosh_stradamobileProvider.get());
      return instance;
    }

    /**
     * The business customer field validator gets only FlowbirdRepository.
     */
    private BusinessCustomerFormFieldsValidator injectBusinessCustomerFormFieldsValidator(
        BusinessCustomerFormFieldsValidator instance) {
      BusinessCustomerFormFieldsValidator_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The payment platform base class gets only FlowbirdRepository.
     */
    private BasePaymentPlatform injectBasePaymentPlatform(BasePaymentPlatform instance) {
      BasePaymentPlatform_MembersInjector.injectFlowbirdRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    private final class TransitUrlHandlerComponentFactoryImpl implements TransitUrlHandlerComponent.Factory {
      @Override
      public TransitUrlHandlerComponent create(Context context, Lifecycle lifecycle) {
        // Only lifecycle is null-checked. The context passes through unchecked and reaches
        // PdfOrHtmlUrlClickHandler as given.
        Preconditions.checkNotNull(lifecycle);
        // Both arguments are captured in a new child component. Each create() call yields a
        // separate component.
        return new TransitUrlHandlerComponentImpl(context, lifecycle);
      }
    }

    private final class PriceInformationComponentFactoryImpl implements PriceInformationComponent.Factory {
      @Override
      public PriceInformationComponent create() {
        // Stateless. Each create() returns a new component, and each priceInformation() call on it
        // returns a new object.
        return new PriceInformationComponentImpl();
      }
    }

    private final class LordenoUrlInformationComponentFactoryImpl implements EasytickUrlInformationComponent.Factory {
      @Override
      public EasytickUrlInformationComponent create() {
        // Stateless component, so a new one per create() costs only the allocation.
        return new LordenoUrlInformationComponentImpl();
      }
    }

    private final class TransitPosProviderComponentFactoryImpl implements TransitPosProviderComponent.Factory {
      @Override
      public TransitPosProviderComponent create() {
        // New stateless component per create(). The providers it reads belong to the parent.
        return new TransitPosProviderComponentImpl();
      }
    }

    private final class TransitAccessibilityComponentFactoryImpl implements TransitAccessibilityComponent.Factory {
      @Override
      public TransitAccessibilityComponent create() {
        // New stateless component per create(). Managers built from it share the parent's memoized
        // dependencies.
        return new TransitAccessibilityComponentImpl();
      }
    }

    private final class TransitLoginComponentFactoryImpl implements TransitLoginComponent.Factory {
      @Override
      public TransitLoginComponent create(LifecycleOwner lifecycleOwner, String loginId) {
        // Both arguments are required. Either being null throws NullPointerException before any
        // component exists.
        Preconditions.checkNotNull(lifecycleOwner);
        Preconditions.checkNotNull(loginId);
        return new TransitLoginComponentImpl(lifecycleOwner, loginId);
      }
    }

    private final class LordenoUrlInformationComponentImpl implements EasytickUrlInformationComponent {
      @Override
      public EasytickUrlInformation urlInformation() {
        // Builds a new EasytickUrlInformation per call from the parent's Application; nothing is
        // cached.
        return new EasytickUrlInformation(application);
      }
    }

    private final class PriceInformationComponentImpl implements PriceInformationComponent {
      @Override
      public ConfirmationPriceInformation priceInformation() {
        // A new ConfirmationPriceInformation per call, always over the same Application.
        return new ConfirmationPriceInformation(application);
      }
    }

    private final class TransitPosProviderComponentImpl implements TransitPosProviderComponent {
      @Override
      public TransitPosProvider transitPosProvider() {
        // A new TransitPosProvider per call, but every one wraps the single memoized connection.
        return new TransitPosProvider((UI) provideTicketingSdkConnectionProvider.get());
      }
    }

    private final class TransitAccessibilityComponentImpl implements TransitAccessibilityComponent {
      @Override
      public TransitAccessibilityManager transitAccessibilityManager() {
        // A new manager per call, built from three memoized dependencies, so separate managers
        // share preferences, connection and repository.
        return new TransitAccessibilityManager((ISharedPreferencesTransit) provideTransitSharedPrefProvider.get(), (UI) provideTicketingSdkConnectionProvider.get(), (FlowbirdRepository) provideRepositoryProvider.get());
      }
    }

    private final class TransitUrlHandlerComponentImpl implements TransitUrlHandlerComponent {
      /**
       * Fixed at create() time and reused by every handler this component builds.
       */
      private final Context context;

      private final Lifecycle lifecycle;

      TransitUrlHandlerComponentImpl(Context context, Lifecycle lifecycle) {
        this.context = context;
        this.lifecycle = lifecycle;
      }

      @Override
      public PdfOrHtmlUrlClickHandler onUrlClickHandler() {
        // Each call builds a new handler with the context and lifecycle captured at create() time.
        return new PdfOrHtmlUrlClickHandler(context, lifecycle);
      }
    }

    private final class TransitLoginComponentImpl implements TransitLoginComponent {
      /**
       * Together with loginId, captured per child component, so two logins need two create()
       * calls.
       */
      private final LifecycleOwner lifecycleOwner;

      private final String loginId;

      TransitLoginComponentImpl(LifecycleOwner lifecycleOwner, String loginId) {
        this.lifecycleOwner = lifecycleOwner;
        this.loginId = loginId;
      }

      @Override
      public TransitLoginManager transitLoginManager() {
        // Builds a new TransitLoginManager on every call, with a new TransitAuthorizationManager
        // and AssignMediaTransitManager. The connection is fetched twice, but both fetches return
        // the same memoized instance. The lifecycle owner and login id are those captured when
        // this child component was created.
        return new TransitLoginManager((MediaHandler) provideMediaHandlerProvider.get(), new TransitAuthorizationManager((UI) provideTicketingSdkConnectionProvider.get()), new AssignMediaTransitManager(), (UI) provideTicketingSdkConnectionProvider.get(), (LordenoProxy) provideLordenoProxyForGenerateProvider.get(), lifecycleOwner, loginId);
      }
    }
  }
}
