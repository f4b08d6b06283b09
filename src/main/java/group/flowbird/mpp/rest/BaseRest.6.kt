package group.flowbird.mpp.rest

import android.content.Context
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.payment.billing.BillingPatchObj
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicleObj
import group.flowbird.mpp.model.pojo.vehicle.VehicleLookupModel
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.utils.XhtmlUtils
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response

/**
 * localizedRestApi is set only by initLocalizedBaseUrl and baseURLRestApi only by initRest (via
 * init), so calling a method that uses either one earlier throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseRest {

    private lateinit var defaultLocalizedBaseUrl: String
    //Rest api connected to localizedBaseUrl
    private lateinit var localizedRestApi: RestApi
    //Rest api connected to the default baseUrl
    private lateinit var baseURLRestApi: RestApi

    private val clientCache: ConcurrentHashMap<String, OkHttpClient> = ConcurrentHashMap()


    suspend fun googleLogin(googleToken: String): Response<CustomerModel>? {
        return baseURLRestApi.googleLogin(googleToken)
    }

    suspend fun headCustomerForLoggedUser(login: String): Response<Void>? {
        return baseURLRestApi.checkAvailableCustomerForLoggedUser(login)
    }

    suspend fun headCustomerSuspend(identifier: String): Response<Void>? {
        return baseURLRestApi.checkAvailableCustomerSuspend(identifier)
    }

    suspend fun headFacebookCustomer(facebookToken: String): Response<Void>? {
        return baseURLRestApi.headFacebookCustomer(facebookToken)
    }

    suspend fun headGoogleCustomer(googleToken: String):  Response<Void>? {
        return baseURLRestApi.headGoogleCustomer(googleToken)
    }

    /**
     * initRest runs last so the base-URL api is built after the context and config steps.
     */
    fun init(context: Context) {
        setContext(context)
        initConfig(context)
        initRest()
    }


    /**
     * Requests for a given platform go to that platform's URL rather than the localized api.
     */
    suspend fun initCancelReservation(
        orderId: String,
        orderCancelDoc: String,
        platform: String?
    ): OrderConfirmationJson? {
        return getInstance(getUrlForPlatform(platform))
            .initCancelReservation(
                orderId = orderId,
                orderCancelDoc = orderCancelDoc
            )
    }

    fun initExtendReservation(orderId: String, orderExtendDoc: String, platform: String?): Call<OrderConfirmationJson> {
        return getInstance(getUrlForPlatform(platform)).initExtendReservation(orderId, orderExtendDoc)
    }

    fun initLocalizedBaseUrl(platform: String) {
        // Platform keys are matched in lowercase. An unknown platform falls back to
        // defaultLocalizedBaseUrl.
        localizedBaseUrl = Caller.DATA_CENTER_URL_MAP[platform.lowercase()] ?: defaultLocalizedBaseUrl
        localizedRestApi = getInstance(localizedBaseUrl)
    }

    fun initRest() {
        // Every cached client is dropped before the base-URL api is rebuilt, so a repeat init
        // starts with an empty cache.
        clientCache.clear()
        baseURLRestApi = getInstance(baseUrl)
    }

    suspend fun initStopOrder(orderId: String, platform: String?): Response<OrderConfirmationJson>? {
        return getInstance(getUrlForPlatform(platform)).initStopOrder(orderId = orderId)
    }

    suspend fun lookupEVehicle(licensePlate: String, countryPlate: String): Response<VehicleLookupModel>? {
        return localizedRestApi.lookupEVehicle(licensePlate, countryPlate)
    }

    suspend fun openDoor(orderId: String, doorId: String, platform: String?): Response<Unit>? {
        return getInstance(getUrlForPlatform(platform)).openDoor(orderId, doorId)
    }

    suspend fun orderConfirmBillingAccount(
        orderConfirmation: ConfirmationModel,
        alertProposals: AlertRequest?,
        force: Boolean,
        isReminderRecurrent: Boolean
    ): Response<OrderConfirmationJson>? {
        // Exactly one of reminderDelay and reminderDelayMoved carries the order's delay, picked by
        // isReminderRecurrent. An empty delay counts as absent, and non-OrderConfirmationJson
        // confirmations send neither.
        return getInstance(getBaseUrlForConfirmation(orderConfirmation)).orderConfirm(
            orderId = orderConfirmation.orderId,
            order = OrderConfirmRequest(
                isForce = if (force) "yes" else "no",
                reminderDelay = (orderConfirmation as? OrderConfirmationJson)?.reminderDelay?.takeIf { it.isNotEmpty() }
                    .takeIf { !isReminderRecurrent },
                reminderDelayMoved = (orderConfirmation as? OrderConfirmationJson)?.reminderDelay?.takeIf { it.isNotEmpty() }
                    .takeIf { isReminderRecurrent },
                setAsDefaultPaymentMethod = (orderConfirmation as? OrderConfirmationJson)?.let { if (it.isRenewable && it.isAutoRenewal) "yes" else null },
                billingAccountIdToSetAsDefault = (orderConfirmation as? OrderConfirmationJson)?.paymentMethods?.firstOrNull()?.billingAccountId,
                alertProposals = alertProposals
            )
        )
    }

    suspend fun orderConfirmation3DSecureCall(
        paymentMethodModel: PaymentMethodModel?,
        orderConfirmation: ConfirmationModel,
        alerts: AlertRequest?,
        reminderDelay: String?,
        isForce: Boolean,
        secureV2Params: SecureV2Params
    ): Response<Any>? {
        val orderId = orderConfirmation.orderId
        // The order id fills the path of each 3-D Secure callback, for example order "A1" gives
        // ".../accept/A1/europe". Decline and exception URLs follow the same pattern.
        val acceptUrl = String.format("http://payment.example/payment/cc3dsecure/accept/%s/europe", orderId)
        val declineUrl = String.format("http://payment.example/payment/cc3dsecure/decline/%s/europe", orderId)
        val errorUrl = String.format("http://payment.example/payment/cc3dsecure/exception/%s/europe", orderId)
        // An explicit reminderDelay wins. Otherwise the order's own delay is used only when the
        // last parking ticket response has alerts, else null.
        val reminderNotificationDelay = reminderDelay ?: (orderConfirmation as? OrderConfirmationJson)?.let {
            if (it.lastParkingTicketResponse?.alerts.isNullOrEmpty())
                null
            else it.reminderDelay
        }

        // With a stored account (uid set), only the account id goes out. The masked PAN, card type
        // and token are sent only when uid is null. pspId is sent in both cases.
        return getInstance(getBaseUrlForConfirmation(orderConfirmation))
            .threeDSecureOrderConfirm(
                orderId = orderId,
                order = OrderConfirmRequest(
                    account = paymentMethodModel?.uid,
                    pan = paymentMethodModel?.data?.takeIf { paymentMethodModel.uid == null }?.maskedPANNumber,
                    cardtype = paymentMethodModel?.data?.takeIf { paymentMethodModel.uid == null }?.cardType,
                    cryptogram = paymentMethodModel?.data?.takeIf { paymentMethodModel.uid == null }?.token,
                    pspId = paymentMethodModel?.data?.pspId,
                    isForce = if (!isForce) "no" else "yes",
                    alerts = alerts,
                    reminderDelay = reminderNotificationDelay,
                    setAsDefaultPaymentMethod = (orderConfirmation as? OrderConfirmationJson)?.let { if (it.isRenewable && it.isAutoRenewal) "yes" else null },
                    redirectUrl = if (paymentMethodModel?.data?.psp == "simplepay") String.format("http://payment.example/payment/cc3dsecure/redirect/%s/europe", orderConfirmation.orderId) else null, //SimplePay
                    successUrl = acceptUrl,
                    failUrl = declineUrl,
                    errorUrl = errorUrl,
                    browserAcceptHeader = secureV2Params.browserAcceptHeader,
                    browserColorDepthId = secureV2Params.browserColorDepth.id,
                    browserJavaEnabled = secureV2Params.browserJavaEnabled.toString(),
                    browserJavaScriptEnabled = secureV2Params.browserJavascriptEnabled.toString(),
                    browserLanguage = secureV2Params.browserLanguage,
                    browserScreenHeight = secureV2Params.browserScreenHeight,
                    browserScreenWidth = secureV2Params.browserScreenWidth,
                    browserTZ = secureV2Params.browserTimeZoneOffset,
                    browserUserAgent = secureV2Params.browserUserAgent,
                    browserChallengeWindowSizeId = secureV2Params.browserAuthenticationWindow.id
                )
            )
    }

    suspend fun orderCreate(order: Order): Response<OrderConfirmationJson>? {
        return orderCreate(order, false, null)
    }

    /**
     * The bookmark id is sent as its decimal string and force as "yes"/"no".
     */
    suspend fun orderCreateBookmark(userId: String, bookmarkId: Int, force: Boolean): Response<OrderConfirmationJson>? {
        return localizedRestApi.orderCreateBookmark(userId, bookmarkId.toString(), if (force) "yes" else "no")
    }

    suspend fun orderCreateBookmarkWithNewVehicle(userId: String, bookmarkId: Int, vehicle: OrderVehicleObj): Response<OrderConfirmationJson>? {
        return localizedRestApi.orderCreateBookmarkWithNewVehicle(userId, bookmarkId.toString(), vehicle)
    }

    suspend fun orderCreateForPlatform(
        order: Order,
        isForce: Boolean,
        trademark: String?,
        parkCode: Long?,
        platform: String?,
        noParkingRightsCheck: Boolean?
    ): Response<OrderConfirmationJson>? {
        // This must run before the document is serialised below, or the request would lack the
        // park facility. Example: trademark "tm1", parkCode 42 gives baseUrl +
        // "tm/tm1/parkFacility/v1/42/". A null trademark or parkCode is concatenated as the text
        // "null".
        order.updateParkFacility(baseUrl + "tm/" + trademark + "/parkFacility/v1/" + parkCode + "/")
        return getInstance(getUrlForPlatform(platform)).orderCreateForPlatform(
            "create",
            if (isForce) "yes" else "no",
            null,
            XhtmlUtils.documentToString(order.documentRef),
            noParkingRightsCheck
        )
    }

    suspend fun orderCreateSuspend(order: Order, orderConfirmationShortId: String?, force: Boolean, noParkingRightsCheck: Boolean?): Response<OrderConfirmationJson>? {
        return getInstance(getBaseUrlForOrder(order)).orderCreateSuspend(
            orderConfirmationShortId,
            if (force) "yes" else "no",
            mode = "create",
            documentRef = XhtmlUtils.documentToString(order.documentRef),
            noParkingRightsCheck = noParkingRightsCheck
        )
    }

    suspend fun patchBillingAccount(billingAccount: BillingAccount, firstName: String, lastName: String): Response<BillingAccount>? {
        // ADD is used only when both given and family name are empty. If either is already set,
        // the names are replaced.
        val operation = if (billingAccount.data?.givenName.isNullOrEmpty()) {
            if (billingAccount.data?.familyName.isNullOrEmpty()) PatchOperation.ADD else PatchOperation.REPLACE
        } else PatchOperation.REPLACE
        val data = BillingPatchObj(operation, firstName, lastName)
        return localizedRestApi.patchBillingAccount(billingAccount.id.toString(), data.attributes)
    }

    suspend fun patchCustomer(login: String, patchRequest: List<PatchReqModel>): Response<Void>? {
        return localizedRestApi.patchCustomer(login, patchRequest)
    }

    suspend fun patchCustomerFields(customerId: String, fields: List<PatchReqModel>): Response<CustomerModel>? {
        return localizedRestApi.patchCustomerSuspend(customerId, fields)
    }

    suspend fun patchCustomerPushToken(customerId: String, newPushToken: String): Response<CustomerModel> {
        val fields = PatchReqModel.initSetPushTokenJson(newPushToken)
        return localizedRestApi.patchCustomerSuspend(customerId, fields)
    }

    suspend fun patchCustomerReminders(customer: CustomerModel, notificationData: AccountNotificationData): Response<CustomerModel>? {
        return localizedRestApi.patchCustomerSuspend(customer.login, notificationData.getPatchData(customer))
    }

}
