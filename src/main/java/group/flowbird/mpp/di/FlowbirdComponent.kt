/*
 * Declares the app's singleton-scoped Dagger graph. The builder takes four instances and up to
 * four module objects, and build() yields the graph. Every binding scoped @Singleton is then
 * created at most once per built component, so objects share it only when they are injected from
 * the same component. Objects Dagger cannot construct itself, such as activities, fragments,
 * custom views and view models, call the matching inject overload to have their @Inject members
 * filled. The Factory methods open child graphs that reuse these bindings.
 */
package group.flowbird.mpp.di

import dagger.BindsInstance
import dagger.Component
import android.app.Application
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.BaseOverlayTutorialActivity
import group.flowbird.mpp.activities.DIActivity
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.db.DBModule
import group.flowbird.mpp.di.transit.TransitAccessibilityComponent
import group.flowbird.mpp.di.transit.TransitLoginComponent
import group.flowbird.mpp.di.transit.TransitPosProviderComponent
import group.flowbird.mpp.di.transit.TransitUrlHandlerComponent
import group.flowbird.mpp.dialogs.NavigationAppsDialog
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.fingerprint.FingerprintAuthentic
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.fragments.QRScannerFragment
import group.flowbird.mpp.fragments.account.AccountCompanyFragment
import group.flowbird.mpp.fragments.account.AccountFacebookFragment
import group.flowbird.mpp.fragments.account.BaseAccountNotificationFragment
import group.flowbird.mpp.fragments.account.BaseAddressFragment
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.fragments.account_setup.BillingAddressStepFragment
import group.flowbird.mpp.fragments.bookmarks.BookmarkEditFragment
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment
import group.flowbird.mpp.fragments.epurse.BaseEPurseFragment
import group.flowbird.mpp.fragments.epurse.EPurseFragment
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.fragments.registration.BaseRegistrationFragment
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment
import group.flowbird.mpp.fragments.vehicles.AddPickVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.ViewModeVehicleListFragment
import group.flowbird.mpp.interfaces.BankingCardWebViewClient
import group.flowbird.mpp.model.card.AbstractPaymentProvider
import group.flowbird.mpp.modifyers.NewBusinessCustomerModifier
import group.flowbird.mpp.monitor.FlowbirdMonitor
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.rest.interceptor.AuthInterceptor
import group.flowbird.mpp.ticketActions.AbstractTicketActions
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.translation.model.BaseAppCompatEditText
import group.flowbird.mpp.translation.model.MButton
import group.flowbird.mpp.translation.model.MCheckBox
import group.flowbird.mpp.translation.model.MRadioButton
import group.flowbird.mpp.translation.model.MSwitch
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.ThreeDSecureChecker
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFormFieldsValidator
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator
import group.flowbird.mpp.viewModel.epurse.EPurseViewModel
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStartSessionViewModel
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStopSessionViewModel
import group.flowbird.mpp.views.BottomSheetControlsView
import group.flowbird.mpp.views.CustomBottomSheet
import group.flowbird.mpp.views.DotLoadingView
import group.flowbird.mpp.views.FiltersParkingTypeSwitch
import group.flowbird.mpp.views.MMaterialButton
import group.flowbird.mpp.views.MMaterialButtonToggle
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.SwipeButton
import group.flowbird.mpp.views.TransactionNoteView
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment
import group.flowbird.mpp.widget.FlowbirdWidget
import group.flowbird.transit.delegate.ThirdPartyPurchaseViewBehavior
import group.flowbird.transit.di.EasytickUrlInformationComponent
import group.flowbird.transit.di.PriceInformationComponent
import group.flowbird.transit.di.TransitDBModule
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.di.TransitUtilModule
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import group.flowbird.transit.viewmodel.BaseTicketingViewModel
import group.flowbird.transit.viewmodel.CityTransitViewModel
import group.flowbird.transit.viewmodel.CreateBasketViewModel
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import group.flowbird.transit.viewmodel.MediaHandlerViewModel
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel
import group.flowbird.transit.viewmodel.QrCodeViewModel
import group.flowbird.transit.viewmodel.StationViewModel
import group.flowbird.transit.viewmodel.ThirdPartyCreditCardViewModel
import group.flowbird.transit.viewmodel.TransitQrScannerViewModel
import group.flowbird.transit.viewmodel.TransitTicketBuyPassCartViewModel
import javax.inject.Singleton

/**
 * The application's root graph. ApplicationParkeon builds it through [builder] (DaggerFlowbirdComponent,
 * written in the generated style) and hands it to screens, views and helpers, which call [inject]
 * on themselves.
 */
@Singleton
@Component(
    modules = [
        WhooshModule::class, DBModule::class, DynamicUiModule::class, TransitRepositoryModule::class,
        TransitDBModule::class, TransitUtilModule::class, StateViewModelModule::class, RepositoryModule::class,
    ]
)
interface FlowbirdComponent {

    @Component.Builder
    interface Builder {
        /**
         * Bound under the android.app.Application type, not as ApplicationParkeon, so a request
         * for the subclass type finds no binding.
         */
        @BindsInstance
        fun application(application: Application): Builder

        /**
         * SecureV2Params and SharedPreferencesManager enter as ready-made objects, so the graph
         * shares the exact instances the caller built rather than creating new ones.
         */
        @BindsInstance
        fun secureV2Params(secureV2Params: SecureV2Params): Builder

        @BindsInstance
        fun sharedPreferencesManager(sharedPreferencesManager: SharedPreferencesManager): Builder

        /**
         * Bound as a plain unqualified String. Any injection site asking for a String without a
         * qualifier receives this URL, and no second unqualified String binding may exist in the
         * graph.
         */
        @BindsInstance
        fun apiUrl(apiUrl: String): Builder

        fun whooshModule(whooshModule: WhooshModule): Builder

        fun dbModule(dbModule: DBModule): Builder

        fun dynamicUiModule(dynamicUiModule: DynamicUiModule): Builder

        fun transitModule(transitRepositoryModule: TransitRepositoryModule): Builder

        fun build(): FlowbirdComponent
    }

    fun inject(fATrackManager: FATrackManager)

    fun inject(caller: Caller)

    fun inject(flowbirdMonitor: FlowbirdMonitor)

    fun inject(ePurseViewModel: EPurseViewModel)

    fun inject(mapFiltersViewModel: MapFiltersViewModel)

    fun inject(parkbeeStartSessionViewModel: ParkbeeStartSessionViewModel)

    fun inject(parkbeeStopSessionViewModel: ParkbeeStopSessionViewModel)

    fun inject(mediaHandlerViewModel: MediaHandlerViewModel)

    fun inject(createBasketViewModel: CreateBasketViewModel)

    fun inject(transitTicketBuyPassCartViewModel: TransitTicketBuyPassCartViewModel)

    fun inject(cityTransitViewModel: CityTransitViewModel)

    fun inject(purchaseCategoryViewModel: PurchaseCategoryViewModel)

    fun inject(allTicketsTransitViewModel: AllTicketsTransitViewModel)

    fun inject(qrCodeViewModel: QrCodeViewModel)

    fun inject(inactiveTicketDetailsViewModel: InactiveTicketDetailsViewModel)

    fun inject(stationViewModel: StationViewModel)

    fun inject(transitQrScannerViewModel: TransitQrScannerViewModel)

    fun inject(thirdPartyCreditCardViewModel: ThirdPartyCreditCardViewModel)

    fun inject(thirdPartyPurchaseViewBehavior: ThirdPartyPurchaseViewBehavior)

    /**
     * A base view model type, so subclasses injected through this overload get only the members
     * declared in BaseTicketingViewModel and above.
     */
    fun inject(baseTicketingViewModel: BaseTicketingViewModel)

    fun inject(applicationParkeon: ApplicationParkeon)

    /**
     * Covers fragments injected through the AbstractFragment type. The vehicle, bookmark, account
     * and e-purse fragments below have their own overloads, which also fill the inherited members.
     */
    fun inject(abstractFragment: AbstractFragment)

    fun inject(dynamicUIActivity: DynamicUIActivity)

    fun inject(diActivity: DIActivity)

    fun inject(authenticatedActivity: AuthenticatedActivity)

    fun inject(baseOverlayTutorialActivity: BaseOverlayTutorialActivity)

    fun inject(mTextInputLayout: MTextInputLayout)

    fun inject(flowbirdWidget: FlowbirdWidget)

    fun inject(uiParamsPresenter: UiParamsPresenter)

    fun inject(mSwitch: MSwitch)

    fun inject(mButton: MButton)

    fun inject(mCheckBox: MCheckBox)

    fun inject(baseAppCompatEditText: BaseAppCompatEditText)

    fun inject(statePickInputEditText: StatePickInputEditText)

    fun inject(mTextView: MTextView)

    fun inject(popup: Popup)

    fun inject(threeDSecureChecker: ThreeDSecureChecker)

    /**
     * AbstractTicketActions, AbstractPaymentProvider and BasePaymentPlatform are injected as base
     * types. Concrete subclasses passed through them receive only the members declared in those
     * bases or above.
     */
    fun inject(abstractTicketActions: AbstractTicketActions)

    fun inject(abstractPaymentProvider: AbstractPaymentProvider)

    fun inject(dynamicUiParamsDialogFragment: DynamicUiParamsDialogFragment)

    fun inject(transactionNoteView: TransactionNoteView)

    fun inject(dotLoadingView: DotLoadingView)

    fun inject(mailInputLayoutValidator: MailInputLayoutValidator)

    fun inject(bankingCardWebViewClient: BankingCardWebViewClient)

    fun inject(mRadioButton: MRadioButton)

    fun inject(detailField: DetailField)

    fun inject(mMaterialButtonToggle: MMaterialButtonToggle)

    fun inject(swipeButton: SwipeButton)

    fun inject(customBottomSheet: CustomBottomSheet)

    fun inject(filtersParkingTypeSwitch: FiltersParkingTypeSwitch)

    fun inject(navigationAppsDialog: NavigationAppsDialog)

    fun inject(newBusinessCustomerModifier: NewBusinessCustomerModifier)

    fun inject(bookmarkListFragment: BookmarkListFragment)

    fun inject(bookmarkEditFragment: BookmarkEditFragment)

    fun inject(addVehicleFragment: AddVehicleFragment)

    fun inject(editVehicleListFragment: EditVehicleListFragment)

    fun inject(viewModeVehicleListFragment: ViewModeVehicleListFragment)

    fun inject(addPickVehicleListFragment: AddPickVehicleListFragment)

    fun inject(updatePlateVehicleListFragment: UpdatePlateVehicleListFragment)

    fun inject(baseAccountNotificationFragment: BaseAccountNotificationFragment)

    fun inject(accountCompanyFragment: AccountCompanyFragment)

    fun inject(accountFacebookFragment: AccountFacebookFragment)

    fun inject(billingAddressStepFragment: BillingAddressStepFragment)

    fun inject(baseAddressFragment: BaseAddressFragment)

    fun inject(fineSearchFragment: FineSearchFragment)

    /**
     * BaseEPurseFragment and EPurseFragment have separate overloads. Which members get filled
     * depends on which one the call resolves to at compile time.
     */
    fun inject(baseEPurseFragment: BaseEPurseFragment)

    fun inject(ePurseFragment: EPurseFragment)

    fun inject(baseRegistrationFragment: BaseRegistrationFragment)

    fun inject(savePaymentMethodFragment: SavePaymentMethodFragment)

    fun inject(qrScannerFragment: QRScannerFragment)

    fun inject(mMaterialButton: MMaterialButton)

    fun inject(bottomSheetControlsView: BottomSheetControlsView)

    fun inject(fingerprintAuthentic: FingerprintAuthentic)

    fun inject(authInterceptor: AuthInterceptor)

    fun inject(credentialsKeeper: CredentialsKeeper)

    fun inject(businessCustomerFormFieldsValidator: BusinessCustomerFormFieldsValidator)

    fun inject(basePaymentPlatform: BasePaymentPlatform)

    fun transitUrlClickHandlerComponent(): TransitUrlHandlerComponent.Factory

    fun priceInformationComponent(): PriceInformationComponent.Factory

    fun lordenoUrlInformation(): EasytickUrlInformationComponent.Factory

    fun transitPosProviderComponent(): TransitPosProviderComponent.Factory

    fun transitAccessibilityComponent(): TransitAccessibilityComponent.Factory

    /**
     * Each create call on a returned factory builds a new child graph. Nothing here caches one, so
     * callers that need a shared child must keep the instance themselves.
     */
    fun transitLoginComponent(): TransitLoginComponent.Factory

    /** A presenter over this graph's DynamicUiParamsManager; the presenter injects itself. */
    fun getUiParamsPresenter(): UiParamsPresenter = UiParamsPresenter()
}
