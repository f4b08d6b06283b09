/*
 * Holds the state behind a parking payment screen: it chooses which payment method to preselect,
 * starts arrive-at-parking and duplicate-ticket orders, and launches payments through wallet and
 * app-based platforms. getInitialPaymentMethod fetches the customer's saved methods and stores
 * them in the account repository. It then either posts a model directly or hands off to the
 * Samsung Pay or Google Pay availability checks, whose asynchronous callbacks post the final
 * choice to initialPaymentMethod. The order confirmation held by the account repository is shared
 * state that the selection helpers reread on each call; while it is null, most of them return or
 * post nothing. payViaThirdParty builds one platform object, keeps it in paymentPlatform and
 * passes this view model as its callback, so results come back through storePaymentMethod,
 * onSuccess and the onError overloads and reach the UI as LiveData.
 */
package group.flowbird.mpp.viewModel.payment_summary

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.firstTransaction
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.model.order.json.PaymentMethodJson
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.alipay.AliPayPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.fps.FPSPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.googlePay.GooglePayHelper
import group.flowbird.mpp.payment.thirdParties.googlePay.GooglePayPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.octopus.OctopusPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.paypal.PayPalPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.samsungPay.SamsungPayHelper
import group.flowbird.mpp.payment.thirdParties.samsungPay.SamsungPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.swish.SwishPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.unionpay.UnionPayPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.vipps.VippsPaymentPlatform
import group.flowbird.mpp.payment.thirdParties.wechatpay.WeChatPaymentPlatform
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Passed as the ThirdPartyPaymentCallBack to every platform created in payViaThirdParty, so those
 * platforms write into the LiveData fields below through the overridden callback methods.
 */
class PayForParkingViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val dynamicUiParamsManager: DynamicUiParamsManager,
    private val paymentMethodsRep: PaymentMethodsRepository,
    private val countryRepository: CountryRepository,
    private val parkingInteractor: ParkingInteractor,
) : ViewModel(), ThirdPartyPaymentCallBack {

    /**
     * Filled once by the init coroutine; it stays null until countryRepository.getCountry()
     * returns.
     */
    private val countryState: MutableStateFlow<Country?> = MutableStateFlow(null)
    /**
     * Carries one-shot navigation events. Because of receiveAsFlow, each event reaches only one
     * collector and is not replayed. BUFFERED lets send return without waiting for a collector
     * until the buffer is full.
     */
    private val arriveParkingChannel : Channel<ArriveParkingResult> = Channel(Channel.BUFFERED)
    val arriveParkingResult: Flow<ArriveParkingResult> = arriveParkingChannel.receiveAsFlow()

    /**
     * A getter rather than a stored value, so each access asks dynamicUiParamsManager again and
     * sees the current flags.
     */
    val uiParams get() : UiParams = dynamicUiParamsManager.retrieveUiParams()
    /**
     * Reads the snapshot in countryState, so callers made before the init coroutine finishes get
     * null.
     */
    val countryData get() : Country? = countryState.value
    /**
     * Receives API and parking-order errors from initArriveParking, initDuplicateTicketParking,
     * getInitialPaymentMethod and the platform onError(ParkeonApiError) callback.
     */
    private val callErrorMutable: MutableLiveData<ParkeonApiError> = MutableLiveData()
    val callError: LiveData<ParkeonApiError>
        get() = callErrorMutable

    /**
     * Written from several paths: the direct branches of getInitialPaymentMethod, the Samsung and
     * Google availability callbacks, initThirdPartyPaymentMethodModel and storePaymentMethod. The
     * last write wins, and the value can be null when a fallback model is null.
     */
    private val initialPaymentMethodMutable = MutableLiveData<PaymentMethodModel>()
    val initialPaymentMethod: LiveData<PaymentMethodModel>
        get() = initialPaymentMethodMutable

    /**
     * Posted only by the platform onSuccess callback once a third-party payment completes.
     */
    private val confirmationMutable = MutableLiveData<ConfirmationModel>()
    val onConfirmationRequestSuccess: LiveData<ConfirmationModel>
        get() = confirmationMutable

    /**
     * The first value is a string resource id for the message, and the second tells whether the
     * failure came from the transaction itself.
     */
    private val confirmationErrorMutable = MutableLiveData<Pair<Int, Boolean>>()
    val onConfirmationRequestError: LiveData<Pair<Int, Boolean>>
        get() = confirmationErrorMutable

    private val displayMessageMutable = MutableLiveData<Int>()
    val displayMessage: LiveData<Int>
        get() = displayMessageMutable

    /**
     * Confirms Google Pay can be used before preselecting it. If it can, a model is built from the
     * order's method. Otherwise the saved wallet model is posted and card change is enabled so the
     * user can pick another method.
     */
    private fun checkGooglePayAvailability(
        activity: AbstractActivity,
        ticketMode: TicketMode,
        initialPaymentMethod: PaymentMethodInterface?,
        savedInitialPaymentMethod: PaymentMethodModel?,
    ) {
        // A null method skips the readiness check, and nothing is posted to initialPaymentMethod.
        initialPaymentMethod?.let {
            GooglePayHelper.checkIsReadyToPayTask(
                activity,
                initialPaymentMethod,
            ) { isReady ->
                if (isReady) {
                    // When Google Pay is ready, whether the card can be changed on extension
                    // follows the UI flag.
                    ticketMode.cardChangeEnabled = uiParams.isChangeCardOnExtensionEnabled
                    // Without an order confirmation no model can be built, so the readiness result
                    // is dropped and nothing is posted.
                    getOrderConfirmation()?.let {
                        val customerId =
                            flowbirdRepository.accountRepository.currentCustomer?.customerId ?: ""
                        // Throws if the order's payment method has no type.
                        val paymentType: String = initialPaymentMethod.type!!
                        initialPaymentMethodMutable.value = PaymentMethodModel.create(
                            customerId,
                            it,
                            initialPaymentMethod,
                            ticketMode,
                            paymentType,
                        )
                    }
                } else {
                    // When Google Pay is not ready, card change is always allowed so the user can
                    // move away from the unusable wallet.
                    ticketMode.cardChangeEnabled = true
                    initialPaymentMethodMutable.value = savedInitialPaymentMethod
                }
            }
        }
    }


    private fun onSamsungPaySetupNotCompleted(samsungPayClient: SamsungPay) {
    }

    private fun onSamsungPayAppNeedsUpdate(samsungPayClient: SamsungPay) {
    }

    /**
     * Checks Samsung Pay in stages: the SDK status first, then, if cards are restricted, the cards
     * in the wallet. Every failure path posts the saved wallet model and enables card change.
     * Every success path builds a model from the order's method.
     */
    private fun checkSamsungPayAvailability(
        activity: AbstractActivity,
        ticketMode: TicketMode,
        initialPaymentMethod: PaymentMethodInterface?,
        savedInitialPaymentMethod: PaymentMethodModel?,
        ) {
        initialPaymentMethod?.let {
            // Throws if the order's payment method has no merchant id; the same id is reused for
            // each later Samsung client and payment manager.
            val merchantId = initialPaymentMethod.merchantId!!
            SamsungPayHelper.getSamsungPayClient(
                activity,
            merchantId).getSamsungPayStatus(
                object : StatusListener {
                    override fun onSuccess(status: Int, bundle: Bundle?) {
                        // Status values other than SPAY_NOT_READY and SPAY_READY fall to the else
                        // branch and use the saved model.
                        when (status) {
                            SpaySdk.SPAY_NOT_READY -> {
                                val samsungPayClient =
                                    SamsungPayHelper.getSamsungPayClient(
                                        activity,
                                        merchantId
                                    )
                                // Only the two listed reasons reach the fallback below. For any
                                // other reason, or a null bundle, onSuccess returns without
                                // posting anything.
                                when (bundle?.getInt("errorReason")) {
                                    SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE ->
                                        onSamsungPayAppNeedsUpdate(samsungPayClient)
                                    SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED ->
                                        onSamsungPaySetupNotCompleted(samsungPayClient)
                                    else -> return
                                }
                                ticketMode.cardChangeEnabled = true
                                initialPaymentMethodMutable.value = savedInitialPaymentMethod
                            }
                            SpaySdk.SPAY_READY -> {
                                // An empty list means the method does not restrict card brands, so
                                // the wallet is accepted without querying its cards (the else
                                // branch below).
                                val cardTypeAccepted = initialPaymentMethod.cardTypeAccepted
                                if (cardTypeAccepted.isNotEmpty()) {
                                    SamsungPayHelper.getPaymentManager(
                                        activity,
                                        merchantId,
                                    ).requestCardInfo(
                                        bundleOf(),
                                        object : PaymentManager.CardInfoListener {
                                            override fun onResult(cardResponse: MutableList<CardInfo>?) {
                                                // Finds the first wallet card whose brand matches
                                                // any accepted logo. For example, if "VISA" is
                                                // accepted and the wallet holds a card whose brand
                                                // matches getSamsungCardBrand("VISA"), that card is
                                                // found. Each accepted entry must be a CardPayment
                                                // or a String, or the cast throws.
                                                val cardAvailable =
                                                    cardResponse?.find { card ->
                                                        cardTypeAccepted.any { cardLogos ->
                                                            val logo = if (cardLogos is CardPayment) cardLogos.cardName else (cardLogos as String)
                                                            SamsungPayHelper.getSamsungCardBrand(logo) == card.brand
                                                        }
                                                    }

                                                // A matching card makes Samsung Pay usable; with no
                                                // match, the user must be able to change card.
                                                if (cardAvailable != null) {
                                                    ticketMode.cardChangeEnabled =
                                                        uiParams.isChangeCardOnExtensionEnabled

                                                    getOrderConfirmation()?.let {
                                                        val customerId =
                                                            flowbirdRepository.accountRepository.currentCustomer?.customerId
                                                                ?: ""
                                                        val paymentType: String =
                                                            initialPaymentMethod.type!!
                                                        initialPaymentMethodMutable.value =
                                                            PaymentMethodModel.create(
                                                                customerId,
                                                                it,
                                                                initialPaymentMethod,
                                                                ticketMode,
                                                                paymentType,
                                                            )
                                                    }
                                                } else {
                                                    ticketMode.cardChangeEnabled = true
                                                    initialPaymentMethodMutable.value =
                                                        savedInitialPaymentMethod
                                                }
                                            }

                                            // A failed card-info request is treated like an
                                            // unusable wallet.
                                            override fun onFailure(
                                                errorCode: Int,
                                                bundle: Bundle?
                                            ) {
                                                ticketMode.cardChangeEnabled = true
                                                initialPaymentMethodMutable.value =
                                                    savedInitialPaymentMethod
                                            }
                                        },
                                    )
                                } else {
                                    ticketMode.cardChangeEnabled =
                                        uiParams.isChangeCardOnExtensionEnabled

                                    getOrderConfirmation()?.let {
                                        val customerId =
                                            flowbirdRepository.accountRepository.currentCustomer?.customerId
                                                ?: ""
                                        val paymentType: String =
                                            initialPaymentMethod.type!!
                                        initialPaymentMethodMutable.value =
                                            PaymentMethodModel.create(
                                                customerId,
                                                it,
                                                initialPaymentMethod,
                                                ticketMode,
                                                paymentType,
                                            )
                                    }
                                }
                            }
                            else -> {
                                ticketMode.cardChangeEnabled = true
                                initialPaymentMethodMutable.value = savedInitialPaymentMethod
                            }
                        }
                    }

                    // A failed status request also falls back to the saved model.
                    override fun onFail(errorCode: Int, bundle: Bundle?) {
                        ticketMode.cardChangeEnabled = true
                        initialPaymentMethodMutable.value = savedInitialPaymentMethod
                    }
                },
            )
        }
    }

    /**
     * Holds the platform built by the latest payViaThirdParty call so the screen can reach it, for
     * example to deliver activity results. It is replaced on each call and set to null when the
     * type has no platform.
     */
    private var paymentPlatform : ThirdPartyPaymentPlatform? = null

    fun getPaymentPlatform(): ThirdPartyPaymentPlatform? {
        return paymentPlatform;
    }
    /**
     * Links the order's ePurse entry to the account's stored model by uid. It returns null if the
     * order is not an OrderConfirmationJson, has no ePurse entry, or no stored method has that
     * uid.
     */
    private fun findEPurseFromOrderMethods() : PaymentMethodModel?{
        val paymentMethods = flowbirdRepository.accountRepository.paymentMethods
        val orderMethodsEpurse = (getOrderConfirmation() as? OrderConfirmationJson)?.paymentMethods?.firstOrNull { it.isEPurse() }
        return if (orderMethodsEpurse != null && paymentMethods != null) {paymentMethods.firstOrNull { it.uid == orderMethodsEpurse.uid }} else null
    }

    /**
     * Requires a customer with a login. It then builds an "ePurse" model from the first payment
     * method of the order, whatever kind that method is, with no ticket mode.
     */
    private fun findEPursePaymentMethod(): PaymentMethodModel? {
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        if (currentCustomer == null || currentCustomer.login == null) {
            return null
        }

        // A null or empty paymentMethods list gives null.
        return getOrderConfirmation()
            ?.paymentMethods
            ?.firstOrNull()
            ?.let { firstMethod ->
                val customerId = flowbirdRepository.accountRepository.currentCustomer?.customerId ?: ""
                PaymentMethodModel.create(
                    customerId,
                    getOrderConfirmation()!!,
                    firstMethod,
                    null,
                    "ePurse",
                )
            }
    }


    /**
     * Chooses the fallback preselection in this order: the preferred method from the last parking
     * ticket, then the ePurse when it is the only mode, then the account default if the order
     * offers it, then the first account method the order offers.
     */
    private fun findDefaultPaymentMethod() : PaymentMethodModel? {
        val model = getOrderConfirmation() as? OrderConfirmationJson
        val tickets = model?.lastParkingTicketResponse?.preferredPaymentMethod
        val orderConfirmationPaymentMethods = flowbirdRepository.accountRepository.orderConfirmation?.paymentMethods
        val paymentMethods = flowbirdRepository.accountRepository.paymentMethods
        // The stored default is the method flagged isDefault, or the first stored method if none
        // is flagged.
        val defaultPaymentMethod = paymentMethods?.firstOrNull{ it.isDefault } ?: (paymentMethods?.firstOrNull())
        // A non-empty preferred method from the last ticket decides the result alone;
        // resolvePreferredPaymentMethod can still return null.
        if (tickets.isNotNullOrEmpty()) {
            return resolvePreferredPaymentMethod(tickets, defaultPaymentMethod)
        } else if (isEPurseOnly()) {
            // The stored ePurse model is preferred; if there is none, a model is built from the
            // order.
            return findEPurseFromOrderMethods() ?: findEPursePaymentMethod()
        } else {
            // The order must list the default by uid. For example, a default with uid "A" is
            // chosen only if an order payment method also has uid "A".
            return if (defaultPaymentMethod != null && orderConfirmationPaymentMethods?.any { it.uid == defaultPaymentMethod.uid } == true) {
                defaultPaymentMethod
            } else {
                // Otherwise it returns the first stored method, in stored order, that the order
                // offers, or null if none matches.
                paymentMethods?.firstOrNull { methods -> orderConfirmationPaymentMethods?.any { it.uid == methods.uid } == true }
            }
        }
    }

    /**
     * Matches by method name, ignoring case, so "PAYPAL" matches "paypal". If there is no match it
     * falls back to the flagged default, then to the first entry. A null type matches the first
     * entry whose method is also null.
     */
    private fun findPaymentMethodByType(paymentMeans: List<PaymentMethodJson>?, type: String?) : PaymentMethodJson? {
        return paymentMeans?.firstOrNull { it.method?.lowercase() == type?.lowercase() }
            ?: paymentMeans?.firstOrNull { it.isDefault }
            ?: paymentMeans?.firstOrNull()
    }

    /**
     * Loads the country once when the view model is created, with the progress bar shown while the
     * coroutine runs.
     */
    init {
        viewModelScope.launch {
            val country = countryRepository.getCountry()
            countryState.value = country
        }.manageProgressbarVisibility()
    }

    /**
     * Not cached: each call reads the repository's current order confirmation, so updates made
     * elsewhere are seen at once.
     */
    private fun getOrderConfirmation() = flowbirdRepository.accountRepository.orderConfirmation

    /**
     * The ePurse is chosen only when the ticket's preference is the ePurse type and that method
     * has not been cancelled. Otherwise the supplied default is used if it has no cancellation
     * date, and null is returned if neither holds.
     */
    private fun resolvePreferredPaymentMethod(
        preferredPaymentMethod: String?,
        paymentMethodModel: PaymentMethodModel?,
    ): PaymentMethodModel? {
        val epurseMethod = findEPurseFromOrderMethods()
        return when {
            epurseMethod != null
                    && preferredPaymentMethod == PaymentMethodType.EPURSE.type
                    && epurseMethod.data.cancellationDate == null ->
                epurseMethod

            paymentMethodModel != null
                    && paymentMethodModel.data.cancellationDate == null ->
                paymentMethodModel

            else -> null
        }
    }
    /**
     * Events emitted on arriveParkingResult: OrderCreated moves to the arrive-parking flow, and
     * ShowDuplicateTicketFound carries the data needed to call initDuplicateTicketParking
     * afterwards.
     */
    interface ArriveParkingResult {
        object OrderCreated : ArriveParkingResult
        data class ShowDuplicateTicketFound(
            val pos: Pos,
            val vehicle: IdentifiedVehicle,
            val currentLocation: Location?,
            val isForce: Boolean,
        ) : ArriveParkingResult
    }
    /**
     * Maps the interactor result to either a channel event or a callError value. Error variants
     * carrying message data are converted to ParkeonApiError, and any other result posts a default
     * error.
     */
    fun initArriveParking(pos: Pos, vehicle: IdentifiedVehicle, isForce: Boolean) {
        viewModelScope.launch {
            // No location is passed here; the duplicate-ticket event returns the interactor's
            // currentLocation for the follow-up call.
            when(val result = parkingInteractor.initArriveParking(pos, vehicle, null, isForce)) {
                is ParkingOrderResult.GoToArriveParking ->  arriveParkingChannel.send(ArriveParkingResult.OrderCreated)
                is ParkingOrderResult.ShowDuplicateTicketFound -> arriveParkingChannel.send(
                    ArriveParkingResult.ShowDuplicateTicketFound(result.pos, result.vehicle, result.currentLocation, result.isForce)
                )
                is ParkingOrderResult.ShowError -> callErrorMutable.value = result.parkeonApiError
                is ParkingOrderResult.ShowErrorWording -> callErrorMutable.value = ParkeonApiError(result.error.message, result.error.code, result.error.messageId)
                is ParkingOrderResult.ShowCreationExpiredError -> callErrorMutable.value = ParkeonApiError(result.error.message, result.error.code, result.error.messageId)
                else -> callErrorMutable.value = ParkeonApiError()
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Second step after a duplicate ticket was shown. Only order creation and ShowError are told
     * apart, and every other result, including error-wording variants, posts a default
     * ParkeonApiError.
     */
    fun initDuplicateTicketParking(pos: Pos, vehicle: IdentifiedVehicle, location: Location?, isForce: Boolean) {
        viewModelScope.launch {
            when(
                val result = parkingInteractor.initDuplicateTicketParking(pos, vehicle, location, isForce)
            ) {
                is ParkingOrderResult.GoToArriveParking ->  arriveParkingChannel.send(ArriveParkingResult.OrderCreated)
                is ParkingOrderResult.ShowError -> callErrorMutable.value = result.parkeonApiError
                else -> callErrorMutable.value = ParkeonApiError()
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Lets a platform replace the preselected method, for example after the user picks a method
     * inside the external flow.
     */
    override fun storePaymentMethod(paymentMethodModel: PaymentMethodModel) {
        initialPaymentMethodMutable.value = paymentMethodModel
    }

    /**
     * Builds the preselected model for a third-party type from the order's methods. Samsung Pay,
     * Google Pay and PayPal entries are matched on their type field, and all others on their psp
     * field; an unrecognised value counts as BANK_CARD. If there is no order, no method list or no
     * match, nothing is posted.
     */
    fun initThirdPartyPaymentMethodModel(paymentMethodType: PaymentMethodType, ticketMode: TicketMode) {
        val orderConfirmation = getOrderConfirmation() ?: return
        val paymentMethods = orderConfirmation.paymentMethods ?: return
        val method = paymentMethods.firstOrNull {
            val type = when (paymentMethodType) {
                PaymentMethodType.SAMSUNG_PAY, PaymentMethodType.GOOGLE_PAY, PaymentMethodType.PAYPAL -> it.type
                else -> it.psp
            }
            (PaymentMethodType.findByPSP(type) ?: PaymentMethodType.BANK_CARD) == paymentMethodType
        } ?: return
        val customerId = flowbirdRepository.accountRepository.currentCustomer?.customerId ?: ""
        // A missing customer gives an empty customer id rather than stopping the build.
        initialPaymentMethodMutable.value = PaymentMethodModel.create(customerId, orderConfirmation, method, ticketMode, paymentMethodType.type)
    }
    /**
     * True only when ePurse is enabled in the UI params and EPURSE is the single payment mode:
     * [EPURSE] gives true, while [EPURSE, BANK_CARD] or an empty list gives false.
     */
    fun isEPurseOnly(): Boolean {
        val orderConfirmation = (getOrderConfirmation() as? OrderConfirmationJson) ?: return false
        val paymentMode = orderConfirmation.paymentModes
        return uiParams.isEPurseEnabled && paymentMode.size < 2 && paymentMode.contains(PaymentMethodType.EPURSE)
    }

    override fun beforeSendingOrderToThirdPartySdk() {
    }

    override fun afterSendingOrderToThirdPartySdk() {
    }

    /**
     * Final success signal from a third-party platform, observed through
     * onConfirmationRequestSuccess.
     */
    override fun onSuccess(orderConfirmation: ConfirmationModel) {
        confirmationMutable.value = orderConfirmation
        println("heap dump (check if PayPalPaymentPlatform were collected)")
    }

    override fun onError(error: ParkeonApiError) {
        callErrorMutable.value = error
    }

    /**
     * Transaction-level failures go to onConfirmationRequestError instead of callError.
     */
    override fun onError(errorMessageId: Int, isTransactionError: Boolean) {
        confirmationErrorMutable.value = Pair(errorMessageId, isTransactionError)
    }

    override fun startEnqueryRequest() {
    }


    /**
     * handle all third party payment platforms
     */
    fun payViaThirdParty(
        fragment: AbstractFragment,
        getPaymentPlatformResult: WeakReference<ActivityResultLauncher<Intent>>,
        paymentMethodModel: PaymentMethodModel?,
        paymentMethodType: PaymentMethodType,
        isForceAntiDuplicate: Boolean,
    ) {
        // Returns silently when there is no model, no pspId or no attached activity. An activity
        // that is not an AbstractActivity makes the cast throw.
        val pspId: String = paymentMethodModel?.data?.pspId ?: return
        val activity = fragment.activity as AbstractActivity? ?: return

        // Types without a branch, such as BANK_CARD or EPURSE, produce no platform. VIPPS is the
        // only platform built without the pspId.
        val platform: ThirdPartyPaymentPlatform? = when (paymentMethodType) {
            PaymentMethodType.SAMSUNG_PAY -> SamsungPaymentPlatform(activity, pspId, this)
            PaymentMethodType.GOOGLE_PAY -> GooglePayPaymentPlatform(activity, pspId, this)
            PaymentMethodType.PAYPAL -> PayPalPaymentPlatform(activity, fragment, pspId, this)
            PaymentMethodType.SWISH -> SwishPaymentPlatform(activity, pspId, this)

            PaymentMethodType.OCTOPUS -> OctopusPaymentPlatform(activity, pspId, getPaymentPlatformResult, this)
            PaymentMethodType.ALIPAY -> AliPayPaymentPlatform(activity, pspId, this)
            PaymentMethodType.UPOP -> UnionPayPaymentPlatform(activity, pspId, getPaymentPlatformResult, this)
            PaymentMethodType.WECHATPAY -> WeChatPaymentPlatform(activity, pspId, this)
            PaymentMethodType.FPS -> FPSPaymentPlatform(activity, pspId, getPaymentPlatformResult, this)
            PaymentMethodType.VIPPS -> VippsPaymentPlatform(activity, getPaymentPlatformResult,this)
            else -> null
        }
        // Stored before the null check, so an unsupported type also clears any earlier platform.
        paymentPlatform = platform
        if (platform == null) return


        // Platforms that need an external app get an install check. If the app is missing, the
        // user is sent to a fallback link or the store, and pay is not called.
        if (platform.checkIfAppInstalled) {
            val appNotInstalledMessage = platform.messageIdIfAppNotInstalled?.let { activity.getTranslatedString(it) }

            if (!activity.checkThirdPartyAppInstalled(platform.packageName)) {
                // The fallback link wins over the store redirect and is opened through
                // ACTION_VIEW, with an outbound analytics event recorded.
                if (platform.fallbackLinkIfAppNotInstalled != null) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(platform.fallbackLinkIfAppNotInstalled)
                    activity.startActivity(i)
                    activity.trackEvent(activity.getString(R.string.analytics_tag_outbound_select), null)
                } else {
                    platform.packageName?.let {
                        activity.openStoreIfAppNotInstalled(
                            it,
                            appNotInstalledMessage
                        )
                    }
                }
            } else {
                // pay runs in viewModelScope, so it is cancelled if the view model is cleared, and
                // the progress bar follows the job.
                viewModelScope.launch {
                    platform.pay(isForceAntiDuplicate)
                }.manageProgressbarVisibility()
            }
        } else {
            viewModelScope.launch {
                platform.pay(isForceAntiDuplicate)
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Entry point for preselection. It reloads the saved methods, derives the payment type from
     * the order, and then either posts a model directly or hands off to an availability check or
     * initThirdPartyPaymentMethodModel. Nothing is posted for a guest or when the request fails.
     */
    fun getInitialPaymentMethod(activity: AbstractActivity, ticketMode: TicketMode) {
        viewModelScope.launch {
            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
            // Customers without a login have no saved methods, so the coroutine ends without
            // posting.
            if (currentCustomer == null || currentCustomer.login == null) return@launch

            when (val result = paymentMethodsRep.requestPaymentMethods()) {
                is HttpResult.Success -> {
                    // The success data is assumed non-null and copied into a new list, which is
                    // then stored for the later default lookups.
                    val paymentMethodModels = ArrayList(result.data!!)
                    flowbirdRepository.accountRepository.setPaymentMethods(paymentMethodModels)

                    val lastConfirmedTransaction = getOrderConfirmation()?.lastConfirmedTransaction
                    val firstTransaction = getOrderConfirmation()?.firstTransaction
                    // The first transaction's method decides the type; an unknown or missing
                    // method counts as BANK_CARD.
                    val paymentType = PaymentMethodType.findByPSP(firstTransaction?.method) ?: PaymentMethodType.BANK_CARD
                    // An extension reuses the original wallet only when the first transaction used
                    // a wallet class. For example, a method that maps to a type with clsValue
                    // "wallet" gives true, while BANK_CARD gives false.
                    val isExtendPayment =
                        firstTransaction?.method != null && (paymentType.clsValue == "nativeWallet" || paymentType.clsValue == "wallet")

                    // Entries whose status is "missing_token" cannot be charged directly, so they
                    // are left out of the normal lookup.
                    val validPaymentMethods = getOrderConfirmation()?.paymentMethods?.filter { it.status != "missing_token" }
                    // When the order has no method list, this is null. Otherwise it is chosen as
                    // described on the next branch, or, for a wallet extension, by the first
                    // transaction's method name across all order methods (including missing-token
                    // ones) through findPaymentMethodByType.
                    var paymentMethod: PaymentMethodJson? = when {
                        validPaymentMethods == null -> null

                        // Outside a wallet extension, the method of the last confirmed transaction
                        // (matched by uid) is tried first, then the flagged default, then the
                        // first valid method.
                        ticketMode != TicketMode.EXTEND || !isExtendPayment ->
                            lastConfirmedTransaction?.uid?.let { uid -> validPaymentMethods.firstOrNull { it.uid == uid } }
                                ?: validPaymentMethods.firstOrNull { it.isDefault }
                                ?: validPaymentMethods.firstOrNull()

                        else -> findPaymentMethodByType(getOrderConfirmation()?.paymentMethods, firstTransaction?.method)
                    }

                    // A tokenless entry of the same class as the first transaction; it is used for
                    // PayPal extensions and as the last source for the type below.
                    val missingTokenPaymentMethod = getOrderConfirmation()?.paymentMethods?.firstOrNull {
                        it.status == "missing_token" && it.paymentMethodClass == firstTransaction?.method
                    }

                    // The saved model used as the fallback. In a wallet extension it is matched by
                    // method name, otherwise by the chosen order method's uid.
                    var walletModel: PaymentMethodModel? = when {
                        ticketMode == TicketMode.EXTEND && isExtendPayment ->
                            paymentMethodModels.firstOrNull { it.data.method == firstTransaction?.method }

                        else -> paymentMethod?.uid?.let { uid ->
                            paymentMethodModels.firstOrNull { it.uid == uid }
                        }
                    }
                    // The type is resolved from the chosen method's psp, then its type, then the
                    // missing-token entry's type, and defaults to BANK_CARD.
                    val type = PaymentMethodType.findByPSP(paymentMethod?.psp)
                        ?: PaymentMethodType.findByPSP(paymentMethod?.type)
                        ?: PaymentMethodType.findByPSP(missingTokenPaymentMethod?.type)
                        ?: PaymentMethodType.BANK_CARD
                    // The listed types are handled per ticket mode below, and other types go to
                    // initThirdPartyPaymentMethodModel. Ticket modes other than STOP and EXTEND
                    // use findDefaultPaymentMethod.
                    when (type) {
                        PaymentMethodType.SAMSUNG_PAY,
                        PaymentMethodType.GOOGLE_PAY,
                        PaymentMethodType.PAYPAL,
                        PaymentMethodType.BANK_CARD,
                        PaymentMethodType.EPURSE,
                        -> {
                            /***initialPaymentMethodMutable.value will be set
                             * in checkSamsungPayAvailability and checkGooglePayAvailability
                             * if failure or card not accepted
                             * =>set to saved payment method => could be null
                             */
                            when (ticketMode) {
                                // When stopping a ticket, only Samsung Pay and Google Pay are
                                // checked; other listed types post the saved model and lock card
                                // change.
                                TicketMode.STOP -> {
                                    when (type) {
                                        PaymentMethodType.SAMSUNG_PAY -> {
                                            checkSamsungPayAvailability(
                                                activity,
                                                ticketMode,
                                                paymentMethod,
                                                walletModel,
                                            )
                                        }
                                        PaymentMethodType.GOOGLE_PAY -> {
                                            checkGooglePayAvailability(
                                                activity,
                                                ticketMode,
                                                paymentMethod,
                                                walletModel,
                                            )
                                        }
                                        else -> {
                                            // Card change is turned off for this ticket mode
                                            // before the saved model, which may be null, is
                                            // posted.
                                            ticketMode.cardChangeEnabled = false
                                            initialPaymentMethodMutable.value = walletModel
                                        }
                                    }
                                }

                                // Extending a ticket checks wallets, restores PayPal from its
                                // tokenless entry, and otherwise reuses the saved model or falls
                                // back to the default.
                                TicketMode.EXTEND -> {
                                    when (type) {
                                        PaymentMethodType.SAMSUNG_PAY -> {
                                            checkSamsungPayAvailability(
                                                activity,
                                                ticketMode,
                                                paymentMethod,
                                                walletModel,
                                            )
                                        }
                                        PaymentMethodType.GOOGLE_PAY -> {
                                            checkGooglePayAvailability(
                                                activity,
                                                ticketMode,
                                                paymentMethod,
                                                walletModel,
                                            )
                                        }
                                        // Without a missing-token PayPal entry, nothing is posted
                                        // here. The order confirmation is asserted non-null at
                                        // that point.
                                        PaymentMethodType.PAYPAL -> {
                                            missingTokenPaymentMethod?.let {
                                                val customerId =
                                                    flowbirdRepository.accountRepository.currentCustomer?.customerId
                                                        ?: ""

                                                initialPaymentMethodMutable.value =
                                                    PaymentMethodModel.create(
                                                        customerId,
                                                        getOrderConfirmation()!!,
                                                        missingTokenPaymentMethod,
                                                        ticketMode,
                                                        type.type,
                                                    )
                                            }
                                        }
                                        else -> {
                                            // A saved model exists, so card change follows the UI
                                            // flag.
                                            if (walletModel != null) {
                                                ticketMode.cardChangeEnabled =
                                                    uiParams.isChangeCardOnExtensionEnabled

                                                /**
                                                 * handle non thirdparty methods
                                                 *  no need to check availability
                                                 */

                                                initialPaymentMethodMutable.value = walletModel
                                            } else {
                                                // With no saved model the user must be able to
                                                // choose, so card change is always enabled.
                                                ticketMode.cardChangeEnabled = true
                                                // no saved model for the first payment => set default
                                                initialPaymentMethodMutable.value =
                                                    findDefaultPaymentMethod()
                                            }
                                        }
                                    }
                                }

                                else -> initialPaymentMethodMutable.value = findDefaultPaymentMethod()
                            }
                        }
                        else -> {
                            // For app-based platforms such as Swish or Vipps, the model is built
                            // directly from the order's methods, with no availability check.
                            initThirdPartyPaymentMethodModel(type, ticketMode)
                        }
                    }
                }
                is HttpResult.Error -> callErrorMutable.value = result.parkeonApiError
                else -> callErrorMutable.value = ParkeonApiError.defaultError
            }
        }.manageProgressbarVisibility()
    }
}
