package group.flowbird.mpp.rest

import android.util.Base64
import group.flowbird.mpp.model.directDebit.IBanRedirect
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.models.PatchData
import group.flowbird.mpp.model.models.PayExPaymentReqModel
import group.flowbird.mpp.model.models.PayExPaymentVerifyRespModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.ResetPasswordRespModel
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.order.OrderStop
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.ThirdPartyTokenResponse
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.model.pojo.payment.simplePay.SimplePayTransaction
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanRequest
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanResponse
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.utils.XhtmlUtils
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Both RestApi fields are lateinit, so a subclass must assign them before any method that uses
 * them runs. Otherwise the call throws UninitializedPropertyAccessException.
 */
abstract class BaseRest {
    private lateinit var localizedRestApi: RestApi

    private lateinit var baseURLRestApi: RestApi

    suspend fun patchPaymentMethod(uid: String, patch: List<PatchReqModel>) = localizedRestApi.updatePayment(uid, patch)


    suspend fun patchSubscriptionRatePlan(subscriptionId: String, ratePlanId: String): Response<SubscriptionRatePlanResponse> {
        // The patch list holds a single replace operation on "/ratePlanId". Nothing else on the
        // subscription is touched.
        val patch = arrayListOf(PatchReqModel(PatchOperation.REPLACE.toString(), "/ratePlanId", ratePlanId))
        return localizedRestApi.patchSubscriptionRatePlan(subscriptionId, patch)
    }

    suspend fun payPalOrderConfirm(orderConfirmation: OrderConfirmationJson, paymentToken: String, paymentMethod: String, psp: String, force: Boolean): Response<OrderConfirmationJson> {
        // Each order confirmation builds its own RestApi from a base URL derived from that order,
        // instead of using the shared localized instance.
        val restApi = getInstance(getBaseUrlForConfirmation(orderConfirmation))
        return restApi.payPalOrderConfirm(
                orderConfirmation.orderId,
                paymentToken,
                paymentMethod,
                psp,
                if (force) "yes" else "no")
    }

    suspend fun performIBAN(paymentMethodModel: PaymentMethodModel) = baseURLRestApi.performIBAN(paymentMethodModel)

    suspend fun postPayExPaymentVerificationParams(url: String, accessToken: String, body: PayExPaymentReqModel?): Response<PayExPaymentVerifyRespModel> {
        // The same url is both the base URL and the request target. The token is sent only as a
        // bearer header.
        return getInstance(
            baseURL = url,
            bearerAuth = "Bearer $accessToken"
        ).postInitCardFormParams(
            url,
            body
        )
    }

    fun putBookmark(customerId: String, request: CreateBookmarkRequest): Observable<Bookmark> {
        // This instance is built with the RxJava2 call adapter so the endpoint can return an
        // Observable.
        return getInstance(getLocalizedBaseUrl(), RxJava2CallAdapterFactory.create())
                .putBookmark(customerId, request)
    }

    suspend fun putBookmarkSuspend(customerId: String, request: CreateBookmarkRequest): Response<Bookmark> {
        return getInstance(getLocalizedBaseUrl(), RxJava2CallAdapterFactory.create())
            .putBookmarkSuspend(customerId, request)
    }


    suspend fun putNoteCategory(orderId: String, note: Note): Note = localizedRestApi.putNoteCategory(orderId, note)

    suspend fun putReorderedVehicleList(customerId: String, newOrder: List<Int>): Response<Unit> {
        return localizedRestApi.putReorderedVehicleList(customerId, newOrder)
    }

    suspend fun requestSimplePayTransaction(simplePayUrl: String, params: Map<String, String>): Response<SimplePayTransaction> {
        // The map is copied so that removing the token leaves the caller's map unchanged.
        val paramsNew = params.toMutableMap()
        // The token is taken out of the query map so it travels only in the Authorization header.
        // If the key is absent, the header reads "Bearer null".
        val accessToken = paramsNew.remove("accessToken")
        return getInstance(
            "$simplePayUrl/",
            bearerAuth = "Bearer $accessToken"
        ).requestSimplePayTransaction(
            url = simplePayUrl,
            queries = paramsNew
        )
    }

    suspend fun requestSimplePayTransactionStatus(oppUrl: String, checkoutId: String, params: Map<String, String?>): Response<SimplePayTransaction> {
        // Unlike the transaction request, nothing is removed here. Only "accessToken" and
        // "entityId" are read, and entityId may be null.
        val accessToken = params["accessToken"]
        return getInstance(
            "$oppUrl/",
            bearerAuth = "Bearer $accessToken"
        ).requestSimplePayTransactionStatus(
            url = checkoutId,
            entityId = params["entityId"]
        )
    }

    suspend fun resetNewPassword(token: String, newPassword: String): Response<Void> {
        // The password is sent Base64-encoded with NO_WRAP so no line breaks appear in the value.
        // For example, "abc" becomes "YWJj".
        return localizedRestApi.resetNewPassword(token, String(Base64.encode(newPassword.toByteArray(), Base64.NO_WRAP)))
    }

    suspend fun resetNewPasswordWithCode(identifier: String, code: String, newPassword: String): Response<Void> {
        return localizedRestApi.resetNewPasswordWithCode(identifier, code, String(Base64.encode(newPassword.toByteArray(), Base64.NO_WRAP)))
    }

    suspend fun resetPassword(identifier: String, language: String?) =
        baseURLRestApi.resetPassword(identifier,"resetPassword", language = language)

    suspend fun samsungPayOrderConfirm(orderConfirmation: OrderConfirmationJson, samsungPayData: String, paymentCardType: String?, maskedPANNumber: String?, psp: String): Response<OrderConfirmationJson> {
        val restApi = getInstance(getBaseUrlForConfirmation(orderConfirmation))
        return restApi.samsungPayOrderConfirm(
                orderConfirmation.orderId,
                samsungPayData,
                paymentCardType,
                maskedPANNumber,
                psp
        )
    }

    suspend fun searchInvoices(pageIndex: Int, pageSize: Int, filterParams: Map<String, String>): Response<List<InvoiceModel>> {
        return localizedRestApi.searchInvoices(pageIndex, pageSize, filterParams)
    }

    suspend fun searchOrders(page: Int, count: Int, filterParams: Map<String, String>): Response<List<SearchOderItemJson>> {
        return localizedRestApi.searchOrders(page, count, filterParams)
    }

    suspend fun sendVerificationCode(type: String, identifier: String, language: String?) = localizedRestApi.sendVerificationCode(type, identifier, language)

    suspend fun sendVerificationCodeForResetPassword(identifier: String) = localizedRestApi.sendResetPasswordForResetPassword(identifier)

    suspend fun sendVerificationCodeWithUserId(userId: String, type: String, identifier: String) = localizedRestApi.sendVerificationCodeWithUserId(userId, type, identifier)

    suspend fun setDefaultParkFacilityId(userId: String, parkFacilityId: String): Response<Void> {
        return localizedRestApi.setDefaultParkFacilityId(
            userId,
            listOf(PatchData(PatchOperation.ADD.toString(), "/person/defaultParkFacilityId", parkFacilityId)))
    }

    /**
     * Set logging interceptor to record requests/responses
     */
    fun setLoggingInterceptor(clientBuilder: OkHttpClient.Builder) {
        // HEADERS level logs request and response headers but never bodies, so Base64 passwords
        // and card data stay out of the log.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Bearer tokens and session cookies set by this class would otherwise appear in the log,
        // so these headers are redacted.
        logging.redactHeader("Authorization")
        logging.redactHeader("Cookie")
        logging.redactHeader("Set-Cookie")
        clientBuilder.addInterceptor(logging)
    }

    suspend fun stopOrder(orderId: String, order: OrderStop): Response<OrderConfirmationJson> {
        // A null result from documentToString makes the !! below throw NullPointerException before
        // any request is sent.
        val xhtml = XhtmlUtils.documentToString(order.documentRef)
        return localizedRestApi.stopOrder(orderId, xhtml!!)
    }

    suspend fun subscriptionRatePlan(request: SubscriptionRatePlanRequest): Response<SubscriptionRatePlanResponse> = localizedRestApi.subscriptionRatePlan(request)


    // Card details are only sent when the payment method has no stored uid
    suspend fun topUpOrderConfirm(orderId: String, shortOrderId: String, paymentMethodModel: PaymentMethodModel, amount: Double, secureV2Params: SecureV2Params):
            Response<Any> = localizedRestApi.topUpOrderConfirm(
            url = orderId.replace("http", "https") + "?action=confirm",
            uid = paymentMethodModel.uid,
            amount = amount.toString(),
            ccMaskedPan = if (paymentMethodModel.uid == null) paymentMethodModel.data.maskedPANNumber else null,
            ccType = if (paymentMethodModel.uid == null) paymentMethodModel.data.cardType else null,
            ccToken = if (paymentMethodModel.uid == null) paymentMethodModel.data.token else null,
            pspId = paymentMethodModel.data.pspId,
            threeDSacceptURL = "http://pay.example/payment/cc3dsecure/accept/%s/europe".format(shortOrderId),
            threeDSdeclineURL = "http://pay.example/payment/cc3dsecure/decline/%s/europe".format(shortOrderId),
            threeDSexceptionURL = "http://pay.example/payment/cc3dsecure/exception/%s/europe".format(shortOrderId),
            threeDSbrowserHeader = secureV2Params.browserAcceptHeader,
            threeDSbrowserColorDepth = secureV2Params.browserColorDepth.id,
            threeDSbrowserJavaEnabled = secureV2Params.browserJavaEnabled.toString(),
            threeDSbrowserJavascriptEnabled = secureV2Params.browserJavascriptEnabled.toString(),
            threeDSbrowserLanguage = secureV2Params.browserLanguage,
            threeDSbrowserScreenHeight = secureV2Params.browserScreenHeight,
            threeDSbrowserScreenWidth = secureV2Params.browserScreenWidth,
            threeDSbrowserTimeZoneOffset = secureV2Params.browserTimeZoneOffset,
            threeDSbrowserUserAgent = secureV2Params.browserUserAgent,
            threeDSbrowserAuthenticationWindow = secureV2Params.browserAuthenticationWindow.id
        )

    /**
     * This takes the same 3DS browser fields as topUpOrderConfirm but no card fields. Its uid may
     * be null.
     */
    suspend fun topUpOrderConfirmThirdParty(orderId: String, shortOrderId: String, pspId: String, uid: String?, amount: Double, secureV2Params: SecureV2Params):
            Response<ThirdPartyTokenResponse> = localizedRestApi.topUpOrderConfirmThirdParty(
        url = orderId.replace("http", "https") + "?action=confirm",
        uid = uid,
        amount = amount.toString(),
        pspId = pspId,
        threeDSacceptURL = "http://pay.example/payment/cc3dsecure/accept/%s/europe".format(shortOrderId),
        threeDSdeclineURL = "http://pay.example/payment/cc3dsecure/decline/%s/europe".format(shortOrderId),
        threeDSexceptionURL = "http://pay.example/payment/cc3dsecure/exception/%s/europe".format(shortOrderId),
        threeDSbrowserHeader = secureV2Params.browserAcceptHeader,
        threeDSbrowserColorDepth = secureV2Params.browserColorDepth.id,
        threeDSbrowserJavaEnabled = secureV2Params.browserJavaEnabled.toString(),
        threeDSbrowserJavascriptEnabled = secureV2Params.browserJavascriptEnabled.toString(),
        threeDSbrowserLanguage = secureV2Params.browserLanguage,
        threeDSbrowserScreenHeight = secureV2Params.browserScreenHeight,
        threeDSbrowserScreenWidth = secureV2Params.browserScreenWidth,
        threeDSbrowserTimeZoneOffset = secureV2Params.browserTimeZoneOffset,
        threeDSbrowserUserAgent = secureV2Params.browserUserAgent,
        threeDSbrowserAuthenticationWindow = secureV2Params.browserAuthenticationWindow.id
    )

    /**
     * The order URL is built by plain concatenation, so getLocalizedBaseUrl() must end in '/' for
     * the path to join correctly.
     */
    suspend fun topUpOrderCreate(topUpOrderCreate: CreateOrderTopUpReqModel): Response<OrderConfirmationJson> =
            localizedRestApi.topUpOrderCreate(
                    getLocalizedBaseUrl() + "tm/shop.example/order/v1/",
                    "create",
                    topUpOrderCreate)

}
