package group.flowbird.mpp.rest

import android.util.Base64
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.ev.EvOrderDataRequest
import group.flowbird.mpp.model.fps.FinesOrderRequestData
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.arrive.ArriveDataClass
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.EligibilityLimitResp
import group.flowbird.mpp.model.productOrder.OrderCartCreateBody
import group.flowbird.mpp.payment.thirdParties.swish.SwishPaymentResponse
import group.flowbird.mpp.psd2.models.SecureV2Params
import kotlin.text.Charsets
import retrofit2.Call
import retrofit2.Response

/**
 * Requests go through two cached RestApi clients, one for the localized base URL and one for the
 * plain base URL. Both are lateinit, so calling a method that uses one before it is assigned
 * throws UninitializedPropertyAccessException. Methods that call getInstance pick a client per
 * call instead.
 */
abstract class BaseRest {
    protected lateinit var baseUrl: String

    private lateinit var localizedRestApi: RestApi

    private lateinit var baseURLRestApi: RestApi

    suspend fun confirmTopUpThirdPartySuspend(
        orderPlatform: String,
        shortOrderId: String,
        psp: String,
        appEnv: String?,
        force: Boolean,
        frontUrl: String?,
        backUrl: String?,
    ): Response<SwishPaymentResponse> {
        // force maps to "yes" or null, never "no", unlike createParkbeeOrder. Empty front/back
        // URLs are turned into null so they are not sent as empty values.
        return getInstance(getUrlForPlatform(orderPlatform)).confirmThirdPartyPaymentOrderSuspend(
            shortOrderId,
            if (force) "yes" else null,
            psp,
            appEnv,
            frontUrl?.takeIf { it.isNotEmpty() },
            backUrl?.takeIf { it.isNotEmpty() },
            null,
        )
    }

    suspend fun createEmailCustomer(customer: CustomerModel, password: String?): Response<CustomerModel> {
        // The password is sent Base64-encoded without line wraps
        return getInstance(localizedBaseUrl).createEmailCustomer(
            customer,
            password?.let { String(Base64.encode(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8) }
        )
    }

    suspend fun createEmptyCart(customerId: String): Response<Cart> {
        return localizedRestApi.createEmptyCart(customerId)
    }

    suspend fun createFacebookCustomer(customer: CustomerModel, facebookToken: String): Response<CustomerModel> {
        return getInstance(localizedBaseUrl).createFacebookCustomer(facebookToken, customer)
    }

    suspend fun createGoogleCustomer(customer: CustomerModel, googleToken: String): Response<CustomerModel> {
        return getInstance(localizedBaseUrl).createGoogleCustomer(googleToken, customer)
    }

    /**
     * This returns an unexecuted Retrofit Call. Nothing is sent until the caller executes or
     * enqueues it.
     */
    fun createOrUpdateNote(orderId: String, note: Note): Call<Note> {
        return localizedRestApi.createOrUpdateNote(orderId, note)
    }

    suspend fun createOrderCart(cart: String, deliveryAddress: AddressModel?, storeDeliveryAddress: Boolean?): Response<OrderConfirmationJson> {
        // Plain concatenation, so localizedBaseUrl must end with a slash. For cart "C7" the URL
        // ends in "customer/v2/C7/".
        val callbackUrl: String = localizedBaseUrl + "tm/retail.example/customer/v2/$cart/"
        // Catalog and channel are fixed. Only the callback URL and the delivery options vary per
        // call.
        val orderCreateBody = OrderCartCreateBody("billingCatalog", "android", callbackUrl, deliveryAddress, storeDeliveryAddress)
        return localizedRestApi.createOrderCart(orderCreateBody, "create")
    }

    suspend fun createParkbeeOrder(order: ParkbeeOrderCreate, platform: String?, isForce: Boolean): Response<OrderConfirmationJson> {
        return getInstance(getUrlForPlatform(platform))
            .createParkbeeOrder(order, if (isForce) "yes" else "no")
    }

    suspend fun createPaymentAccount(paymentMethodModel: PaymentMethodModel): Response<PaymentMethodModel> {
        return localizedRestApi.createPaymentAccount(paymentMethodModel)
    }

    suspend fun createPaymentWithValidation(data: PaymentMethodModel): Response<PaymentMethodModel> {
        return localizedRestApi.createPaymentWithValidation(data)
    }

    suspend fun createQuotationCustomer(customer: CustomerModel): Response<String> {
        return getInstance(localizedBaseUrl).createQuotationCustomer(customer)
    }

    /**
     * The password is encoded the same way as in createEmailCustomer, and a null password stays
     * null.
     */
    suspend fun createTravelCardCustomer(parentId: String, customer: CustomerModel, password: String?): Response<CustomerModel> {
        return localizedRestApi.createTravelCardCustomer(
            parentId,
            customer,
            password?.let { String(Base64.encode(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8) }
        )
    }

    suspend fun createVehicle(userId: String, vehicle: NotIdentifiedVehicle): Response<IdentifiedVehicle> {
        return localizedRestApi.createVehicle(userId, vehicle)
    }

    suspend fun decreaseParkingEligibility(customerId: String, decreaseBy: Int): Response<EligibilityLimitResp> {
        return localizedRestApi.decreaseParkingEligibility(customerId, decreaseBy)
    }

    suspend fun deleteAccount(customerId: String): Response<Void> {
        return localizedRestApi.deleteAccount(customerId)
    }

    suspend fun deleteBookmark(customerId: String, bookmarkId: Int): Response<Unit> {
        // The API takes the bookmark id as a string.
        return localizedRestApi.deleteBookmark(customerId, bookmarkId.toString())
    }

    /**
     * This also returns an unexecuted Call, like createOrUpdateNote.
     */
    fun deleteNote(orderId: String): Call<Void> {
        return localizedRestApi.deleteNote(orderId)
    }

    suspend fun deletePaymentAccount(uid: String, isForce: Boolean, isRegistrationRefund: Boolean): Response<Void> {
        // This uses the non-localized client, unlike most account calls here.
        return baseURLRestApi.deletePaymentAccount(uid, isForce, isRegistrationRefund)
    }

    suspend fun deleteVehicleSuspend(customerId: String, vehicleId: Int): Response<Unit> {
        return localizedRestApi.deleteVehicleSuspend(customerId, vehicleId)
    }

    suspend fun evConfirmOrder(
        paymentMethodModel: PaymentMethodModel,
        secureV2Params: SecureV2Params,
        orderConfirmation: ConfirmationModel,
    ): Response<OrderConfirmationJson> {
        val orderId = orderConfirmation.orderId
        // Same return-URL pattern as fineOrderConfirm. For order id "A1" the accept URL ends in
        // "accept/A1/europe".
        val authSuccess = "http://payments.example/payment/cc3dsecure/accept/%s/europe".format(orderId)
        val authFail = "http://payments.example/payment/cc3dsecure/decline/%s/europe".format(orderId)
        val authError = "http://payments.example/payment/cc3dsecure/exception/%s/europe".format(orderId)
        // Platform and alert request keep their default values
        val request = createOrderConfirmRequest(
                paymentMethodModel, orderConfirmation, false,
                secureV2Params = secureV2Params, authSuccess = authSuccess, authFail = authFail, authError = authError
            )
        return localizedRestApi.evConfirmOrder(orderId, request)
    }

    suspend fun evOrderCreate(
        order: Order,
        isForce: Boolean,
        evOrder: EvOrderDataRequest
    ): Response<OrderConfirmationJson> {
        // The target host follows the order itself, not the localized base URL.
        val platformTemplate = getBaseUrlForOrder(order)
        return getInstance(platformTemplate)
            .evOrderCreate("create", if (isForce) "yes" else "no", evOrder)
    }

    suspend fun evStopOrder(
        orderId: String,
        evOrder: EvOrderDataRequest
    ): Response<OrderConfirmationJson> {
        return localizedRestApi.evStopOrder(orderId, evOrder)
    }

    suspend fun facebookLogin(facebookToken: String): Response<CustomerModel> {
        // Login goes through the non-localized client.
        return baseURLRestApi.facebookLogin(facebookToken)
    }

    /**
     * This method is used during the payment process for fines.
     */
    suspend fun fineOrderConfirm(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel?,
        secureV2Params: SecureV2Params
    ): Response<Any> {
        val orderId = orderConfirmation.orderId
        // The 3-D Secure return URLs carry the order id in the path. For order id "A1" the accept
        // URL ends in "accept/A1/europe", and the same holds for decline and exception.
        val authSuccess = "http://payments.example/payment/cc3dsecure/accept/%s/europe".format(orderId)
        val authFail = "http://payments.example/payment/cc3dsecure/decline/%s/europe".format(orderId)
        val authError = "http://payments.example/payment/cc3dsecure/exception/%s/europe".format(orderId)

        // A stored payment alias (non-null uid) replaces the raw card data. Masked PAN, card type
        // and token are then sent as null and only the alias id identifies the card. psp is sent
        // either way. With a null paymentMethodModel, every card field is null.
        val finePayAtAXRegistered = paymentMethodModel?.uid != null

        // The confirmation is sent to the host derived from the confirmation, which may differ
        // from the localized one.
        return getInstance(getBaseUrlForConfirmation(orderConfirmation)).fineOrderConfirm(
            finalOrderId = orderId,
            maskedPanNumber = if (finePayAtAXRegistered) null else paymentMethodModel?.data?.maskedPANNumber,
            paymentCardType = if (finePayAtAXRegistered) null else paymentMethodModel?.data?.cardType,
            paymentTokenId = if (finePayAtAXRegistered) null else paymentMethodModel?.data?.token,
            psp = paymentMethodModel?.data?.pspId,
            authSuccess = authSuccess,
            authFail = authFail,
            authError = authError,
            paymentMethodAliasId = paymentMethodModel?.uid,
            browserAcceptHeader = secureV2Params.browserAcceptHeader,
            browserColorDepth = secureV2Params.browserColorDepth.id,
            browserJavaEnabled = secureV2Params.browserJavaEnabled.toString(),
            browserJavascriptEnabled = secureV2Params.browserJavascriptEnabled.toString(),
            browserLanguage = secureV2Params.browserLanguage,
            browserScreenHeight = secureV2Params.browserScreenHeight,
            browserScreenWidth = secureV2Params.browserScreenWidth,
            browserTimeZoneOffset = secureV2Params.browserTimeZoneOffset,
            browserUserAgent = secureV2Params.browserUserAgent,
            browserAuthenticationWindow = secureV2Params.browserAuthenticationWindow.id
        )
    }

    suspend fun fineOrderCreateJson(orderRequest: FinesOrderRequestData): Response<FineOrderConfirmation> {
        return localizedRestApi.fineOrderCreate("create", orderRequest)
    }

    suspend fun gPayOrderConfirm(
        orderConfirmation: OrderConfirmationJson,
        googlePayToken: String,
        paymentCardType: String,
        maskedPANNumber: String,
        psp: String
    ): Response<OrderConfirmationJson> {
        return getInstance(getBaseUrlForConfirmation(orderConfirmation)).gPayOrderConfirm(
            orderConfirmation.orderId,
            googlePayToken,
            paymentCardType,
            maskedPANNumber,
            psp
        )
    }

    suspend fun getAccountSetupSteps(customerId: String): Response<CustomerModel> {
        return localizedRestApi.getAccountSetupSteps(customerId)
    }

    suspend fun getAllOrders(parkingMode: ParkingSessionMode): Response<List<SearchOderItemJson>> {
        // The mode's toString() value becomes the "tab" request value, so renaming the mode
        // changes what is sent.
        return localizedRestApi.getAllOrders(mapOf("tab" to parkingMode.toString()))
    }

    suspend fun getArriveData(orderId: String): Response<ArriveDataClass> {
        return localizedRestApi.getArriveData(orderId)
    }

    suspend fun getBillingAccount(customerId: String): Response<List<BillingAccount>> {
        return localizedRestApi.getBillingAccount(customerId)
    }

    /**
     * This returns the parsed list instead of a Response, so the HTTP status is not available to
     * callers.
     */
    suspend fun getBookmarks(customerId: String): List<Bookmark> = localizedRestApi.getBookmarks(customerId)
}
