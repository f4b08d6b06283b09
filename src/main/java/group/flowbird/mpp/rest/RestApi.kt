/*
 * Declares the Retrofit contract the app uses for parking, order, customer, vehicle, payment,
 * billing and map requests, plus a few calls whose full address the caller supplies. Retrofit
 * builds each request from a method's annotations: the verb annotation gives the relative path,
 * and @Path, @Query, @QueryMap, @Field, @Header and @Body arguments fill in the rest. The declared
 * return type decides how the call runs: a suspend Response, a suspend bare body, a Call, or an
 * Observable. Order endpoints share one resource: calls without an id post to order/v1/ with an
 * action, and calls with {order_id} act on an existing order through actions such as confirm,
 * extend, stop, cancel, modify and terminate. Companion constants supply the shared header lines
 * and the path segment spliced into most paths.
 */
package group.flowbird.mpp.rest

import group.flowbird.mpp.converters.AnyResponse
import group.flowbird.mpp.converters.PlainTextRequest
import group.flowbird.mpp.converters.ThreeDSecure
import group.flowbird.mpp.converters.XmlParser
import group.flowbird.mpp.model.AppVersions
import group.flowbird.mpp.model.GPassData
import group.flowbird.mpp.model.card.EagleCardResponse
import group.flowbird.mpp.model.card.EagleHtmlResponse
import group.flowbird.mpp.model.card.EagleRequestBody
import group.flowbird.mpp.model.card.EagleSessionRequestBody
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.directDebit.IBanRedirect
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.epurse.EPurseOperationModel
import group.flowbird.mpp.model.epurse.EPurseOperationType
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.ev.EvOrderDataRequest
import group.flowbird.mpp.model.fps.FinesOrderRequestData
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.jwt.JwtResponse
import group.flowbird.mpp.model.models.DefaultPaymentMethod
import group.flowbird.mpp.model.models.PatchData
import group.flowbird.mpp.model.models.PayExPaidRespModel
import group.flowbird.mpp.model.models.PayExPaymentReqModel
import group.flowbird.mpp.model.models.PayExPaymentVerifyRespModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.ResetPasswordRespModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.order.OrderExtendModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.ThirdPartyTokenResponse
import group.flowbird.mpp.model.order.json.VippsResponse
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.SpacesList
import group.flowbird.mpp.model.pojo.UpdateTransactionSimplePay
import group.flowbird.mpp.model.pojo.arrive.ArriveDataClass
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.model.pojo.events.Venue
import group.flowbird.mpp.model.pojo.map.LinesRequest
import group.flowbird.mpp.model.pojo.map.LinesResult
import group.flowbird.mpp.model.pojo.map.PosOccupancy
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.map.ZoneOccupancy
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.parking.AutoRenewUpdateOrder
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.model.pojo.payment.SimpleWallet
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.payment.simplePay.SimplePayTransaction
import group.flowbird.mpp.model.pojo.payment.thirdParty.VerifyThirdPartyPaymentData
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.model.pojo.searchFields.SearchFields
import group.flowbird.mpp.model.pojo.trademark.Trademark
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicleObj
import group.flowbird.mpp.model.pojo.vehicle.VehicleLookupModel
import group.flowbird.mpp.model.pojo.webAuth.WebAuth
import group.flowbird.mpp.model.productOrder.ArticlesProductOrder
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.EligibilityLimitResp
import group.flowbird.mpp.model.productOrder.OrderCartCreateBody
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.model.rateplan.PostCodeResponse
import group.flowbird.mpp.model.rateplan.RatePlanModel
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanRequest
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanResponse
import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.ParkingOptionsRemote
import group.flowbird.mpp.parking.data.dataSource.remote.tariff.TariffRemote
import group.flowbird.mpp.payment.thirdParties.swish.SwishPaymentResponse
import group.flowbird.mpp.payment.thirdParties.swish.TransactionStatus

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit needs exactly one HTTP verb annotation on every method of this interface. Kotlin fills
 * in default arguments declared here, such as action = "extend", at the call site through a
 * generated helper, so Retrofit receives the default like any other argument value.
 */
interface RestApi {
    /**
     * Annotation arguments must be compile-time constants, so these values are const val. This is
     * also why "$trademark" templates inside path strings compile.
     */
    companion object {
        const val RESPONSE_JSON = "Accept: application/json"
        /**
         * Asks for an XML response. Methods using it must declare a return type that an
         * XML-capable converter can decode, or take the raw ResponseBody.
         */
        const val RESPONSE_XML = "Accept: application/xml"
        const val REQUEST_JSON = "Content-Type: application/json"
        /**
         * A static Authorization header whose value is the literal text after the colon. Every
         * method listing APP_JWT_AUTH sends exactly that text from this interface, so editing it
         * changes all of those requests at once.
         */
        const val APP_JWT_AUTH = "Authorization: m_authorization_data"

        /**
         * Spliced into paths through "$trademark". Paths that spell the same segment out literally
         * do not read this constant, so a change here reaches only the templated paths.
         */
        const val trademark = "whooshstore.com"

        const val HEADER_COUNTRY = "X-MPP-Country"
        const val HEADER_JWT_OLD_PASSWORD = "X-MPP-Old-Password"
        const val HEADER_JWT_NEW_PASSWORD = "X-MPP-New-Password"

        /**
         * The name and scheme of a Basic Authorization header, kept as separate strings. Joined
         * with ": ", they give the same text as the literal "Authorization: Basic" annotations
         * below, which carry the scheme alone.
         */
        const val AUTHORIZATION_HEADER_FIRST_PART = "Authorization"
        /**
         * Scheme half of the pair above. Any credentials would have to be appended after a space.
         */
        const val AUTHORIZATION_HEADER_SECOND_PART = "Basic"
    }

    //Add Payment Card
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("payment/")
    fun addPCard(
            @QueryMap params: Map<String, String>,
            @Field("data") data: String
    ): Call<SimpleWallet>

    //Add Payment Card
    @Headers(RESPONSE_XML)
    @FormUrlEncoded
    @POST("payment/")
    fun addPayment(
            @QueryMap params: Map<String, String>,
            @Field("data") data: String
    ): Call<SimpleWallet>

    @Headers(RESPONSE_XML)
    @POST("payment/?action=updateTransaction")
    suspend fun updateTransactionSimplePay(
            @Body data: UpdateTransactionSimplePay
    ): Response<ResponseBody>

    /**
     * The action and the order document travel as form fields, while force, startTime and
     * noParkingRightsCheck go on the query string. Retrofit drops null query values: leaving
     * noParkingRightsCheck at its default null sends no parameter, while passing false sends
     * "noParkingRightsCheck=false".
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun orderCreate(
        @Field("action") action: String,
        @Query("force") force: String?,
        @Query("startTime") startTime: String?,
        @Field("order") order: String,
        @Query("noParkingRightsCheck") noParkingRightsCheck: Boolean? = null,
    ): Response<OrderConfirmationJson>


    /**
     * Confirms an existing order with a form POST. psp is always sent, while each null optional
     * field (appenv, frontUrl, backUrl, enableAutoRenewal, reminderDelay) is left out of the form.
     * The raw body comes back unparsed.
     */
    @Headers(RESPONSE_XML)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun confirmThirdPartyPayment(
        @Path("order_id") orderId: String,
        @Query("force") force: String?,
        @Field("psp") psp: String,
        @Field("appenv") appEnv: String?,
        @Field("frontUrl") frontUrl: String? = null,
        @Field("backUrl") backUrl: String? = null,
        @Field("enableAutoRenewal") enableAutoRenewal: String?,
        @Field("reminderDelay") reminderDelay: String?
    ): Response<ResponseBody>

    /**
     * Here psp goes on the query string, next to the static action=updateTransaction, and the
     * payload is a converted body. The leading slash makes the path start at the host root,
     * whatever path the base URL carries.
     */
    @Headers(RESPONSE_JSON)
    @POST("/payment/?action=updateTransaction")
    suspend fun verifyThirdPartyPaymentOrder(
        @Query("psp") psp: String,
        @Body verifyBody: VerifyThirdPartyPaymentData
    ): Response<ResponseBody>

    /**
     * Builds the same HTTP request as confirmThirdPartyPayment, field for field, so either method
     * can be used interchangeably at the wire level.
     */
    @Headers(RESPONSE_XML)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun confirmThirdPartyPaymentOrder(
        @Path("order_id") orderId: String,
        @Query("force") force: String?,
        @Field("psp") psp: String,
        @Field("appenv") appEnv: String?,
        @Field("frontUrl") frontUrl: String? = null,
        @Field("backUrl") backUrl: String? = null,
        @Field("enableAutoRenewal") enableAutoRenewal: String?,
        @Field("reminderDelay") reminderDelay: String?
    ): Response<ResponseBody>

    /**
     * Same confirm request, but without the reminderDelay field. The result is decoded into
     * SwishPaymentResponse instead of a raw body, and that decoding must match the XML Accept
     * header sent with it.
     */
    @Headers(RESPONSE_XML)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun confirmThirdPartyPaymentOrderSuspend(
        @Path("order_id") orderId: String,
        @Query("force") force: String?,
        @Field("psp") psp: String,
        @Field("appenv") appEnv: String?,
        @Field("frontUrl") frontUrl: String? = null,
        @Field("backUrl") backUrl: String? = null,
        @Field("enableAutoRenewal") enableAutoRenewal: String?
    ): Response<SwishPaymentResponse>

    /**
     * Produces the same request as orderCreate. It differs only in the nullable declared return
     * type.
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun orderCreateForPlatform(
        @Field("action") action: String,
        @Query("force") force: String?,
        @Query("startTime") startTime: String?,
        @Field("order") order: String,
        @Query("noParkingRightsCheck") noParkingRightsCheck: Boolean? = null,
    ): Response<OrderConfirmationJson>?

    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/")
    suspend fun orderCreateSuspend(
        @Path("order_id") order_id: String?,
        @Query("force") force: String?,
        @Field("action") mode: String,
        @Field("order") documentRef: String,
        @Query("noParkingRightsCheck") noParkingRightsCheck: Boolean? = null
    ): Response<OrderConfirmationJson>?

    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/")
    fun initExtendReservation(
        @Path("order_id") order_id: String,
        @Field("order") orderStopXmlSection: String,
        @Field("action") action: String = "extend"
    ): Call<OrderConfirmationJson>

    /**
     * Returns the body directly instead of a Response. A non-2xx status therefore surfaces as a
     * thrown HttpException rather than something the caller can inspect. The form action defaults
     * to "cancel".
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/")
    suspend fun initCancelReservation(
        @Path("order_id") orderId: String,
        @Field("order") orderCancelDoc: String,
        @Field("action") action: String = "cancel"
    ): OrderConfirmationJson?

    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v2/{order_id}/")
    suspend fun initStopOrder(
        @Path("order_id") orderId: String,
        @Query("action") action: String = "stop"
    ): Response<OrderConfirmationJson>?

    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=stop")
    suspend fun stopOrder(
        @Path("order_id") orderId: String,
        @Field("order") orderStopXmlSection: String
    ): Response<OrderConfirmationJson>

    /**
     * Uses the v2 confirm path with form fields. doorId is required, while billingAccountId and
     * force default to null and are then omitted. Unlike the create calls, force is a form field
     * here, not a query parameter.
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v2/{order_id}/?action=confirm")
    suspend fun confirmOrder(
        @Path("order_id") orderId: String,
        @Field("billingAccountId") billingAccountId: String? = null,
        @Field("doorId") doorId: String,
        @Field("force") force: String? = null
    ): Response<OrderConfirmationJson>

    /**
     * A v1 confirm that needs a billing account id. It is sent as the only form field besides the
     * static action=confirm in the path.
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun confirmOrderCart(
        @Path("order_id") orderId: String,
        @Field("billingAccountId") billingAccountId: String
    ): Response<OrderConfirmationJson>

    /**
     * Here the action goes on the query string and the cart is a converted body, unlike the
     * form-based orderCreate. With no REQUEST_JSON header, the body's content type is whatever the
     * converter reports.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun createOrderCart(
        @Body body: OrderCartCreateBody,
        @Query("action") action: String,
    ): Response<OrderConfirmationJson>

    /**
     * REQUEST_JSON overrides the converter's media type, so the body is labelled application/json.
     * action defaults to "create", and a null force is left off the query string.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun createParkbeeOrder(
        @Body body: ParkbeeOrderCreate,
        @Query("force") force: String?,
        @Query("action") action: String = "create"
    ): Response<OrderConfirmationJson>

    /**
     * The leading slash resolves against the host root. For example, with a base URL ending in
     * "/x/", this call reaches "/tm/…/paymentAccount/v1/", not "/x/tm/…". Paths without the slash
     * keep "/x/".
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST("/tm/$trademark/paymentAccount/v1/")
    suspend fun createPaymentAccount(
        @Body data: PaymentMethodModel
    ): Response<PaymentMethodModel>

    /*
    * Create payment account with validation Purpose: Create new paymentAccount.
    */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/paymentAccount/v1/createWithValidation/")
    suspend fun createPaymentWithValidation(@Body data: PaymentMethodModel): Response<PaymentMethodModel>

    /**
     * Both Booleans are required and go out as "true" or "false". The Void response carries only
     * status and headers.
     */
    @DELETE("/tm/$trademark/paymentAccount/v1/{uid}/")
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    suspend fun deletePaymentAccount(
        @Path("uid") uid: String,
        @Query("force") force: Boolean,
        @Query("isRegistrationRefund") isRegistrationRefund: Boolean
    ): Response<Void>

    /**
     * pspIds is sent as one query string, so several ids must already be joined by the caller. The
     * country travels in the X-MPP-Country header alongside the static APP_JWT_AUTH line.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/whooshstore.com/PSP/")
    suspend fun getPspDetails(
        @Query("pspIds") pspIds: String,
        @Header(HEADER_COUNTRY) country: String
    ): Response<List<DefaultPaymentMethod>>

    /**
     * Only customerId is required. recipient, class and withNotValid default to null and are then
     * omitted, so a bare call filters by customer alone. "class" is a Kotlin keyword, hence the
     * parameter name cls.
     */
    @Headers(RESPONSE_JSON)
    @GET("/tm/$trademark/paymentAccount/v1/")
    suspend fun getPaymentMethodsSuspend(
        @Query("customerId") customerId: String,
        @Query("recipient") recipient: String? = null,
        @Query("class") cls: String? = null,
        @Query("withNotValid") withNotValid: Boolean? = null
    ): Response<List<PaymentMethodModel>>

    @Headers(RESPONSE_JSON)
    @GET("/tm/$trademark/paymentAccount/v1/{uid}/")
    suspend fun getPaymentMethod(
        @Path("uid") uid: String,
        @QueryMap params: Map<String, String>
    ): Response<PaymentMethodModel>

    /**
     * The body is an ordered list of patch operations, sent in list order to the host-rooted path.
     */
    @PATCH("/tm/$trademark/paymentAccount/v1/{uid}/")
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    suspend fun updatePayment(
        @Path("uid") uid: String,
        @Body data: List<PatchReqModel>
    ): Response<PaymentMethodModel>?

    @PATCH("tm/whooshstore.com/customer/v2/{login}/")
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    suspend fun patchCustomerSuspend(
        @Path("login") login: String,
        @Body body: List<PatchReqModel>
    ): Response<CustomerModel>

    @GET("order/pdf/")
    suspend fun getFinePDF(
        @Header("x-authorization-token") token: String,
        @Query("id") fineId: String
    ): Response<ResponseBody>?


    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun fineOrderCreate(
        @Query("action") action: String,
        @Body finesOrder: FinesOrderRequestData
    ): Response<FineOrderConfirmation>

    /**
     * OrderConfirmRequest is not imported, so it resolves from this same package. orderConfirm and
     * confirmOrderForReservation build the identical request.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v2/{order_id}/?action=confirm")
    suspend fun evConfirmOrder(
        @Path("order_id") orderId: String,
        @Body body: OrderConfirmRequest
    ): Response<OrderConfirmationJson>

    /**
     * Both the action and force ride on the query string, and the charging order is the converted
     * body. A null force is omitted.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/")
    suspend fun evOrderCreate(
        @Query("action") action: String,
        @Query("force") force: String?,
        @Body evOrder: EvOrderDataRequest
    ): Response<OrderConfirmationJson>

    /**
     * Stops an order by posting a body to the v1 stop action, instead of the form-encoded order
     * section that stopOrder sends.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=stop")
    suspend fun evStopOrder(
        @Path("order_id") orderId: String,
        @Body evOrder: EvOrderDataRequest
    ): Response<OrderConfirmationJson>

    /**
     * The "*" is a literal path segment; the customer is picked by the identifier query value,
     * which Retrofit URL-encodes.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/whooshstore.com/customer/v2/*/")
    suspend fun getCustomer(@Query("identifier") login: String): Response<CustomerModel?>?

    @Headers("Accept: application/json", "Content-Type: application/x-www-form-urlencoded")
    @POST
    suspend fun requestSimplePayTransaction(
        @Url url: String,
        @QueryMap queries: Map<String, String>
    ): Response<SimplePayTransaction>

    /**
     * The {checkoutId} segment is filled from the parameter named url. Because encoded is false,
     * any "/" in the value becomes %2F, so the value must be a single segment. A null value makes
     * Retrofit throw IllegalArgumentException while building the request.
     */
    @Headers(RESPONSE_JSON)
    @GET("{checkoutId}/registration")
    suspend fun requestSimplePayTransactionStatus(
        @Path("checkoutId") url: String?,
        @Query("entityId") entityId: String?
    ): Response<SimplePayTransaction>

    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST
    suspend fun postInitCardFormParams(
        @Url url: String,
        @Body body: PayExPaymentReqModel?
    ): Response<PayExPaymentVerifyRespModel>

    /**
     * The whole target address comes from url; a relative value is resolved against the base URL.
     */
    @Headers(RESPONSE_JSON)
    @GET
    suspend fun getPayExCardData(
        @Url url: String
    ): Response<PayExPaidRespModel>

    @Headers(RESPONSE_JSON)
    @GET("{path}")
    suspend fun getPayExVerificationState(
        @Path("path") path: String
    ): Response<PayExPaymentVerifyRespModel>

    /**
     * Returns a Call that the caller must execute or enqueue. Every filter is optional and nulls
     * are omitted: page = null and pageSize = 20 send only "count=20".
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/whooshstore.com/parkFacility/v1/{parkId}/event/")
    fun getListOfEvents(
        @Path("parkId") parkFacilityId: String,
        @Query("venueId") venueId: Int?,
        @Query("startAfter") date: String?,
        @Query("count") pageSize: Int?,
        @Query("page") page: Int?,
        @Query("name") filterByName: String?,
    ): Call<List<Event>?>

    /**
     * The park facility id fills the path and there are no filters; a null result type is allowed
     * for both the Response and its body.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/whooshstore.com/parkFacility/v1/{parkId}/venue/")
    suspend fun getListOfVenues(
        @Path("parkId") parkFacilityId: String
    ): Response<List<Venue>?>?

    @AnyResponse
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v2/{order_id}/?action=confirm")
    suspend fun fineOrderConfirm(
        @Path("order_id") finalOrderId: String,
        @Field("maskedPANNumber") maskedPanNumber: String?,
        @Field("paymentCardType") paymentCardType: String?,
        @Field("paymentToken") paymentTokenId: String?,
        @Field("psp") psp: String?,
        /*
        * Three ds2
        */
        @Field("acceptUrl") authSuccess: String,
        @Field("declineUrl") authFail: String,
        @Field("exceptionUrl") authError: String,
        @Field("paymentAccountUid") paymentMethodAliasId: String?,
        @Field("browserAcceptHeader") browserAcceptHeader: String?,
        @Field("browserColorDepth") browserColorDepth: Int?,
        @Field("browserJavaEnabled") browserJavaEnabled: String?,
        @Field("browserJavascriptEnabled") browserJavascriptEnabled: String?,
        @Field("browserLanguage") browserLanguage: String?,
        @Field("browserScreenHeight") browserScreenHeight: Int?,
        @Field("browserScreenWidth") browserScreenWidth: Int?,
        @Field("browserTimeZoneOffset") browserTimeZoneOffset: Int?,
        @Field("browserUserAgent") browserUserAgent: String?,
        @Field("browserAuthenticationWindow") browserAuthenticationWindow: String?
    ): Response<Any>

    /*
    * Google Pay implementation
    */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun gPayOrderConfirm(
        @Path("order_id") orderId: String,
        @Field("googlePayToken") googlePayToken: String,
        @Field("paymentCardType") paymentCardType: String,
        @Field("maskedPANNumber") maskedPANNumber: String,
        @Field("psp") psp: String
    ): Response<OrderConfirmationJson>

    /**
     * Card type and masked PAN are nullable here and are omitted when null. gPayOrderConfirm
     * requires both.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/{order_id}/?action=confirm")
    suspend fun samsungPayOrderConfirm(
        @Path("order_id") orderId: String,
        @Field("samsungPayToken") samsungPayToken: String,
        @Field("paymentCardType") paymentCardType: String?,
        @Field("maskedPANNumber") maskedPANNumber: String?,
        @Field("psp") psp: String
    ): Response<OrderConfirmationJson>

    /**
     * force rides on the query string while the token, method and psp are form fields. The path
     * uses $trademark rather than the literal segment.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v1/{order_id}/?action=confirm")
    suspend fun payPalOrderConfirm(
        @Path("order_id") orderId: String,
        @Field("paymentToken") paymentToken: String,
        @Field("paymentMethod") paymentMethod: String,
        @Field("psp") psp: String,
        @Query("force") force: String?
    ): Response<OrderConfirmationJson>

    /*
    * Top up payment
    */
    @ThreeDSecure
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST
    suspend fun topUpOrderConfirm(
        @Url url: String,
        @Query("paymentAccountUid") uid: String?,
        @Query("topUpAmount") amount: String?,
        @Field("maskedPANNumber") ccMaskedPan: String?,
        @Field("paymentCardType") ccType: String?,
        @Field("paymentToken") ccToken: String?,
        @Field("psp") pspId: String?,
        /*
        * Three ds2
        */
        @Field("acceptUrl") threeDSacceptURL: String,
        @Field("declineUrl") threeDSdeclineURL: String,
        @Field("exceptionUrl") threeDSexceptionURL: String,
        @Field("browserAcceptHeader") threeDSbrowserHeader: String?,
        @Field("browserColorDepth") threeDSbrowserColorDepth: Int?,
        @Field("browserJavaEnabled") threeDSbrowserJavaEnabled: String?,
        @Field("browserJavascriptEnabled") threeDSbrowserJavascriptEnabled: String?,
        @Field("browserLanguage") threeDSbrowserLanguage: String?,
        @Field("browserScreenHeight") threeDSbrowserScreenHeight: Int?,
        @Field("browserScreenWidth") threeDSbrowserScreenWidth: Int?,
        @Field("browserTimeZoneOffset") threeDSbrowserTimeZoneOffset: Int?,
        @Field("browserUserAgent") threeDSbrowserUserAgent: String?,
        @Field("browserAuthenticationWindow") threeDSbrowserAuthenticationWindow: String?
    ): Response<Any>

    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST
    suspend fun topUpOrderConfirmThirdParty(
        @Url url: String,
        @Query("paymentAccountUid") uid: String?,
        @Query("topUpAmount") amount: String?,
        @Field("psp") pspId: String?,
        /*
        * Three ds2
        */
        @Field("acceptUrl") threeDSacceptURL: String,
        @Field("declineUrl") threeDSdeclineURL: String,
        @Field("exceptionUrl") threeDSexceptionURL: String,
        @Field("browserAcceptHeader") threeDSbrowserHeader: String?,
        @Field("browserColorDepth") threeDSbrowserColorDepth: Int?,
        @Field("browserJavaEnabled") threeDSbrowserJavaEnabled: String?,
        @Field("browserJavascriptEnabled") threeDSbrowserJavascriptEnabled: String?,
        @Field("browserLanguage") threeDSbrowserLanguage: String?,
        @Field("browserScreenHeight") threeDSbrowserScreenHeight: Int?,
        @Field("browserScreenWidth") threeDSbrowserScreenWidth: Int?,
        @Field("browserTimeZoneOffset") threeDSbrowserTimeZoneOffset: Int?,
        @Field("browserUserAgent") threeDSbrowserUserAgent: String?,
        @Field("browserAuthenticationWindow") threeDSbrowserAuthenticationWindow: String?
    ): Response<ThirdPartyTokenResponse>

    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST
    suspend fun topUpOrderCreate(
        @Url url: String,
        @Query("action") action: String,
        @Body data: CreateOrderTopUpReqModel
    ): Response<OrderConfirmationJson>

    /**
     * The access token travels only in the X-MPP-Public-AccessToken header. The path has no tm/
     * prefix.
     */
    @Headers(RESPONSE_JSON)
    @POST("customer/login/")
    suspend fun getWebAuthorization(
        @Header("X-MPP-Public-AccessToken") token: String
    ): Response<WebAuth>

    /**
     * Takes no arguments; the platform segment "android" is fixed in the path.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/versions/android/")
    suspend fun getVersion(): Response<AppVersions>

    /**
     * noParkingRightsCheck is a non-null Boolean here, so it is sent on every call, unlike the
     * nullable form in orderCreate. plate, category, startTime and space are dropped when null.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @GET("tm/$trademark/parkFacility/v1/{parkFacilityId}/PoS/v1/{pndNumber}/all_options/")
    suspend fun getParkingOptions(
        @Path("parkFacilityId") parkFacilityId: String,
        @Path("pndNumber") pndNumber: String,
        @Query("language") language: String,
        @Query("plate") plate: String?,
        @Query("category") vehicleCategory: String?,
        @Query("startTime") startTime: String?,
        @Query("space") space: String?,
        @Query("noParkingRightsCheck") noParkingRightsCheck: Boolean
    ): Response<ParkingOptionsRemote>

    /**
     * pspName fills {pspReference} and is percent-encoded. The country goes in the X-MPP-Country
     * header.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/PSP/{pspReference}/")
    suspend fun getPaymentServiceProvider(
        @Path("pspReference") pspName: String,
        @Header(HEADER_COUNTRY) countryCode: String
    ): Response<PaymentServiceProvider>

    /**
     * Extends an order with a converted body, while initExtendReservation sends a form-encoded
     * order section with action=extend.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v1/{order_id}/?action=extend")
    suspend fun postOrderExtend(
        @Path("order_id") order_id: String,
        @Body order: OrderExtendModel
    ): Response<OrderConfirmationJson>

    /**
     * The body is decoded into a String by whichever converter accepts that type.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @PUT("tm/$trademark/customer/v2/")
    suspend fun createQuotationCustomer(@Body body: CustomerModel): Response<String>

    /**
     * Sends the literal "Authorization: Basic" line plus a per-call X-MPP-Google-AccessToken
     * header. A GET on the "*" customer resource then returns the matching customer.
     */
    @Headers(RESPONSE_JSON, "Authorization: Basic")
    @GET("tm/$trademark/customer/v2/*/")
    suspend fun googleLogin(@Header("X-MPP-Google-AccessToken") googleHeader: String)
        : Response<CustomerModel>?

    @Headers(RESPONSE_JSON, "Authorization: Basic")
    @GET("tm/$trademark/customer/v2/*/")
    suspend fun facebookLogin(
        @Header("X-MPP-Facebook-AccessToken") facebookAccessToken: String,
    ): Response<CustomerModel>

    /**
     * user_type is required; plate and startTime are optional and omitted when null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/parkFacility/v1/{parkFacility_id}/PoS/v1/{pnd_number}/tariff_steps/")
    suspend fun getTariffSteps(@Path("parkFacility_id") parkFacilityId: String,
                               @Path("pnd_number") pndNumber: String,
                               @Query("user_type") user_type: String,
                               @Query("plate") plate: String?,
                               @Query("startTime") startTime: String?): Response<TariffRemote>

    /**
     * Same endpoint as getTariffSteps, with every value required and the initial duration, amount,
     * order id and free time added to the query.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/parkFacility/v1/{parkFacility_id}/PoS/v1/{pnd_number}/tariff_steps/")
    suspend fun getTariffsExtended(@Path("parkFacility_id") parkFacilityId: String,
                           @Path("pnd_number") pndNumber: String,
                           @Query("user_type") userType: String,
                           @Query("plate") plate: String,
                           @Query("startTime") startTime: String,
                           @Query("initialDuration") initialDuration: String,
                           @Query("initialParkingAmount") initialAmount: String,
                           @Query("orderId") orderId: String,
                           @Query("initialFreetime") initialFreeTime: String):Response<TariffRemote?>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/order/v1/{order_id}/")
    suspend fun getOrderById(@Path("order_id") orderId: String): Response<OrderConfirmationJson>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/pos/")
    suspend fun getPosesByCountry(@Query("posNumber") posNumber: String, @Query("country") country: String): Response<List<Pos>>

    /**
     * Same address as getOrderById, but it asks for XML. OrderDetails must be decodable by an
     * XML-capable converter, or parsing fails.
     */
    @Headers(RESPONSE_XML)
    @GET("tm/$trademark/order/v1/{order_id}/")
    suspend fun getOrderDetails(@Path("order_id") orderId: String): Response<OrderDetails?>?

    @Headers(RESPONSE_JSON)
    @GET
    suspend fun getLines(@Url url: String): Response<LinesResult?>

    /**
     * All six filters are optional. Calling with every argument null sends the grouping path with
     * no query string at all.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/whooshstore.com/search/pos/grouping/")
    suspend fun getPndGroupsAndPoses(@Query("distance") distance: Double?,
                             @Query("latitude") latitude: Double?,
                             @Query("longitude") longitude: Double?,
                             @Query("parkCode") parkCode: Int?,
                             @Query("language") language: String?,
                             @Query("posNumber") posNumber: String?): Response<PosesAndGroupsResult>

    /**
     * Only parkCode and eventId may be omitted. Doubles and Ints are sent through their string
     * form, so a latitude of 59.0 goes out as "59.0".
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/reservation/grouping/")
    suspend fun getReservationItemsWithGroups(@Query("latitude") latitude: Double,
                                      @Query("longitude") longitude: Double,
                                      @Query("startTime") startTime: String,
                                      @Query("endTime") endTime: String,
                                      @Query("parkCode") parkCode: Int?,
                                      @Query("count") count: Int,
                                      @Query("distance") distance: Double,
                                      @Query("country") country: String,
                                      @Query("format") format: String,
                                      @Query("eventId") eventId: Int?): Response<PosesAndGroupsResult>

    /**
     * Takes the same parameters as the grouping search, but hits the ungrouped path and returns a
     * plain list.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/reservation/")
    suspend fun getReservationItems(@Query("latitude") latitude: Double,
                            @Query("longitude") longitude: Double,
                            @Query("startTime") startTime: String,
                            @Query("endTime") endTime: String,
                            @Query("parkCode") parkCode: Int?,
                            @Query("count") count: Int,
                            @Query("distance") distance: Double,
                            @Query("country") country: String,
                            @Query("format") format: String,
                            @Query("eventId") eventId: Int?): Response<List<Pos>>

    /**
     * Narrows the reservation search to one posNumber and drops the parkCode and count parameters.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/reservation/")
    suspend fun getReservationItem(@Query("distance") distance: Double,
                                   @Query("latitude") latitude: Double,
                                   @Query("longitude") longitude: Double,
                                   @Query("startTime") startTime: String,
                                   @Query("endTime") endTime: String,
                                   @Query("country") country: String,
                                   @Query("format") format: String,
                                   @Query("posNumber") posNumber: String,
                                   @Query("eventId") eventId: Int?
    ): Response<List<Pos>>

    /**
     * Searches by position and language, and all four values are optional.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/whooshstore.com/search/pos/")
    suspend fun getPndPoses(
        @Query("distance") distance: Double?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("language") language: String?
    ): Response<List<Pos>>

    /**
     * The Int zoneId is sent as the posNumber query parameter. A null for any of the four omits
     * it.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/pos/")
    suspend fun getPosesByClass(
        @Query("posNumber") zoneId: Int?,
        @Query("parkCode") parkCode: Int?,
        @Query("class") className: String?,
        @Query("language") language: String?
    ): Response<List<Pos>>

    /**
     * Both ids fill path segments, and each is percent-encoded.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/parkFacility/v1/{parkFacility_id}/PoS/v1/{pnd_number}/spaces/")
    suspend fun getSpaceNumbers(@Path("parkFacility_id") parkFacilityId: String,
                                @Path("pnd_number") pndNumber: String
    ): Response<SpacesList>

    /**
     * The query name "country-plate" contains a hyphen, so it is bound by annotation to the
     * countryPlate parameter.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/customer/v2/*/vehicle/registryLookup/")
    suspend fun lookupEVehicle(@Query("plate") plate: String, @Query("country-plate") countryPlate: String): Response<VehicleLookupModel>?

    @Headers(RESPONSE_XML, APP_JWT_AUTH)
    @GET("tm/$trademark/")
    suspend fun getTrademark(): Response<Trademark>

    /**
     * The static "withAccountCompletion=yes" inside the path merges with any query values into one
     * query string.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/{userId}/?withAccountCompletion=yes")
    suspend fun getAccountSetupSteps(@Path("userId") userId: String): Response<CustomerModel>

    /**
     * The new password travels in a header rather than the body. A null password omits that
     * header.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON, APP_JWT_AUTH)
    @PUT("tm/$trademark/customer/v2/")
    suspend fun createEmailCustomer(@Body body: CustomerModel, @Header(HEADER_JWT_NEW_PASSWORD) password: String?): Response<CustomerModel>

    /**
     * The Google access token is a per-call header, in addition to the static APP_JWT_AUTH line.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON, APP_JWT_AUTH)
    @PUT("tm/$trademark/customer/v2/")
    suspend fun createGoogleCustomer(@Header("X-MPP-Google-AccessToken") googleAccessToken: String, @Body body: CustomerModel): Response<CustomerModel>

    /**
     * parent is a required query value. The password header is dropped when null.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON, APP_JWT_AUTH)
    @PUT("tm/$trademark/customer/v2/")
    suspend fun createTravelCardCustomer(@Query("parent") parent: String, @Body body: CustomerModel, @Header(HEADER_JWT_NEW_PASSWORD) password: String?): Response<CustomerModel>

    /**
     * The Facebook token is passed per call; the rest matches the other customer PUT calls.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON, APP_JWT_AUTH)
    @PUT("tm/$trademark/customer/v2/")
    suspend fun createFacebookCustomer(@Header("X-MPP-Facebook-AccessToken") facebookAccessToken: String, @Body body: CustomerModel): Response<CustomerModel>

    /**
     * A HEAD request returns no body, so the answer is carried only by status code and headers.
     */
    @Headers(RESPONSE_XML, "Authorization: Basic")
    @HEAD("tm/$trademark/customer/v2/")
    suspend fun headFacebookCustomer(@Header("X-MPP-Facebook-AccessToken") facebookAccessToken: String): Response<Void>

    /**
     * The Google counterpart of headFacebookCustomer, with the same Basic line and HEAD semantics.
     */
    @Headers(RESPONSE_XML, "Authorization: Basic")
    @HEAD("tm/$trademark/customer/v2/")
    suspend fun headGoogleCustomer(@Header("X-MPP-Google-AccessToken") googleAccessToken: String): Response<Void>

    /**
     * Checks an identifier with HEAD and no static Authorization line.
     * checkAvailableCustomerSuspend sends the same request plus APP_JWT_AUTH.
     */
    @Headers("Accept: application/json")
    @HEAD("tm/whooshstore.com/customer/v2/*/")
    suspend fun checkAvailableCustomerForLoggedUser(@Query(value = "identifier", encoded = false) login: String): Response<Void>

    /**
     * Identical to checkAvailableCustomerForLoggedUser except for the added APP_JWT_AUTH header.
     */
    @Headers("Accept: application/json", APP_JWT_AUTH)
    @HEAD("tm/whooshstore.com/customer/v2/*/")
    suspend fun checkAvailableCustomerSuspend(@Query(value = "identifier", encoded = false) login: String): Response<Void>

    /**
     * There is no Accept header. The API key travels in X-Eagle-API-Key, and the parameter named
     * serialNumber fills the {sessionId} segment.
     */
    @GET("api/{eagleContextId}/accountVerificationSession/{sessionId}")
    suspend fun getSavedEagleCard(
        @Header("X-Eagle-API-Key") basicAuth: String,
        @Path("eagleContextId") headerEagleId: String,
        @Path("sessionId") serialNumber: String
    ): Response<EagleCardResponse>

    /**
     * Posts a converted request body to create a verification session under the given context id.
     */
    @POST("api/{eagleContextId}/accountVerificationSession")
    suspend fun getEagleHtmlResponse(
        @Header("X-Eagle-API-Key") apiKey: String,
        @Path("eagleContextId") eagleContextId: String,
        @Body body: EagleRequestBody
    ): Response<EagleHtmlResponse?>?

    @POST("api/{eagleContextId}/clientSession")
    suspend fun getEaglePaypalClientToken(
        @Header("X-Eagle-API-Key") apiKey: String,
        @Path("eagleContextId") eagleContextId: String,
        @Body body: EagleSessionRequestBody
    ): Response<EagleSessionRequestBody?>?

    @Headers(RESPONSE_JSON)
    @DELETE("tm/$trademark/customer/v2/{userId}/")
    suspend fun deleteAccount(@Path("userId") userId: String): Response<Void>

    /**
     * Kotlin chooses between the patchCustomer overloads by argument type. A List<PatchReqModel>
     * selects this one, which discards any body, and a String selects the next.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @PATCH("tm/$trademark/customer/v2/{login}/")
    suspend fun patchCustomer(@Path("login") login: String, @Body body: List<PatchReqModel>): Response<Void>

    @PlainTextRequest
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @PATCH("tm/$trademark/customer/v2/{login}/")
    suspend fun patchCustomer(@Path("login") login: String, @Body body: String): Response<CustomerModel?>?

    @Headers(RESPONSE_JSON)
    @PATCH("tm/$trademark/customer/v2/{customerId}/")
    suspend fun setDefaultParkFacilityId(@Path("customerId") customerId: String, @Body body: List<PatchData>): Response<Void>

    /**
     * Reads the last transaction status of an order from its own subresource.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/order/v1/{order_id}/lastTransactionStatus/")
    suspend fun getTransactionStatus(@Path("order_id") orderId: String): Response<TransactionStatus>

    /**
     * Fetches the order's passbook subresource; both the Response and its body may be null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/order/v1/{order_id}/passbook/")
    suspend fun getGPassData(
        @Path("order_id") orderId: String
    ): Response<GPassData?>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/order/v1/{order_id}/")
    suspend fun getFineResponse(@Path("order_id") orderId: String): Response<FineOrderConfirmation?>?

    @PUT("tm/$trademark/customer/v2/{login}/")
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    suspend fun updateCustomer(
        @Header("X-MPP-Facebook-AccessToken") facebookAccessToken: String?,
        @Header("X-MPP-Google-AccessToken") googleAccessToken: String?,
        @Path("login") login: String,
        @Body body: CustomerModel
    ): Response<CustomerModel>

    /**
     * type and identifier are required; language is optional and omitted when null.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/customer/v2/*/verification/code/")
    suspend fun sendVerificationCode(
        @Query("type") type: String,
        @Query("identifier") identifier: String,
        @Query("language") language: String?
    ): Response<Void?>?

    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/customer/v2/{userId}/verification/code/")
    suspend fun sendVerificationCodeWithUserId(
        @Path("userId") userId: String,
        @Query("type") type: String,
        @Query("identifier") identifier: String
    ): Response<Void?>?

    @FormUrlEncoded
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/*/verification/")
    suspend fun verifyEmail(@Field("token") token: String): Response<Void>

    /**
     * Asks for XML even though the Void result carries no body to decode.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_XML, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/{userId}/verification/")
    suspend fun verifyCodeWithUserId(
        @Path("userId") userId: String,
        @Field("code") code: String,
        @Field("identifier") identifier: String
    ): Response<Void>

    /**
     * Same endpoint as verifyEmail, but it sends identifier and code fields instead of a token.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/*/verification/")
    suspend fun checkVerificationCode(
        @Field("identifier") identifier: String,
        @Field("code") code: String
    ): Response<Void>

    /**
     * The header name "X-MPP-New-Password" is spelled out here, and must match
     * HEADER_JWT_NEW_PASSWORD.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/*/password/reset/")
    suspend fun resetNewPassword(@Field("token") token: String, @Header("X-MPP-New-Password") newPassword: String): Response<Void>

    /**
     * Resets with an identifier and code instead of a token. The new password still goes in the
     * header.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/*/password/reset/")
    suspend fun resetNewPasswordWithCode(
        @Field("identifier") identifier: String,
        @Field("code") code: String,
        @Header("X-MPP-New-Password") newPassword: String
    ): Response<Void>

    /**
     * The action form field selects the operation on the "*" customer resource. language is a
     * query value that is dropped when null.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @POST("tm/$trademark/customer/v2/*/")
    suspend fun resetPassword(@Field("identifier") identifier: String, @Field("action") action: String, @Query("language") language: String?): Response<ResetPasswordRespModel?>?

    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/customer/v2/*/password/reset/")
    suspend fun sendResetPasswordForResetPassword(@Query("identifier") identifier: String): Response<Void?>?

    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{userId}/")
    suspend fun updatePassword(@Path("userId") userId: String, @Field("action") action: String, @Header("X-MPP-Old-Password") oldPassword: String?, @Header("X-MPP-New-Password") newPassword: String): Response<CustomerModel>

    /**
     * Posts a vehicle without an id and expects the stored vehicle, id included, in return.
     */
    @Headers(RESPONSE_JSON, REQUEST_JSON)
    @POST("tm/$trademark/customer/v2/{userId}/vehicle/")
    suspend fun createVehicle(@Path("userId") userId: String, @Body vehicle: NotIdentifiedVehicle): Response<IdentifiedVehicle>

    /**
     * page is required; keyword and count are omitted when null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/{userId}/vehicle/")
    suspend fun getVehicles(@Path("userId") userId: String, @Query("keyword") query: String?, @Query("page") page: Int, @Query("count") count: Int?): Response<List<IdentifiedVehicle>>

    /**
     * Same order address as getOrderById, decoded into ArriveDataClass instead.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/order/v1/{order_id}/")
    suspend fun getArriveData(@Path("order_id") orderId: String): Response<ArriveDataClass>

    /**
     * category is optional. The result is the list of the customer's vehicles matching the plate
     * and country.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/{userId}/vehicle/search/")
    suspend fun checkDuplicateVehicle(@Path("userId") userId: String, @Query("plate") plate: String, @Query("country-plate") countryPlate: String, @Query("category") category: String?): Response<List<IdentifiedVehicle>>

    /**
     * The Int vehicleId is written into the path in decimal form.
     */
    @Headers(RESPONSE_JSON, REQUEST_JSON)
    @PUT("tm/$trademark/customer/v2/{userId}/vehicle/{vehicleId}/")
    suspend fun updateVehicle(@Path("userId") userId: String, @Path("vehicleId") vehicleId: Int, @Body vehicle: IdentifiedVehicle): Response<IdentifiedVehicle>

    /**
     * The whole vehicle is posted to the default subresource.
     */
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{userId}/vehicle/default/")
    suspend fun updateDefaultVehicle(@Path("userId") userId: String, @Body vehicle: IdentifiedVehicle): Response<IdentifiedVehicle>

    /**
     * Returns a Call that must be executed or enqueued. deleteVehicleSuspend sends the same
     * DELETE.
     */
    @Headers(RESPONSE_XML)
    @DELETE("tm/$trademark/customer/v2/{userId}/vehicle/{vehicleId}/")
    fun deleteVehicle(@Path("userId") userId: String, @Path("vehicleId") vehicleId: Int): Call<Void?>

    /**
     * The Unit result tells Retrofit to discard any body, leaving only the status.
     */
    @Headers(RESPONSE_XML)
    @DELETE("tm/$trademark/customer/v2/{userId}/vehicle/{vehicleId}/")
    suspend fun deleteVehicleSuspend(@Path("userId") userId: String, @Path("vehicleId") vehicleId: Int): Response<Unit>

    /**
     * The body is the list of vehicle ids in the desired order; the server receives them in list
     * order.
     */
    @Headers(RESPONSE_JSON)
    @PUT("tm/$trademark/customer/v2/{customerId}/vehicle/sort/")
    suspend fun putReorderedVehicleList(@Path("customerId") customerId: String, @Body reorderedVehicleList: List<Int>): Response<Unit>

    /**
     * Retrofit appends the map entries after page and count without deduplication. A map holding
     * "page" to "2" together with page = 1 sends both "page=1" and "page=2".
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/order/")
    suspend fun searchOrders(@Query("page") page: Int, @Query("count") count: Int, @QueryMap(encoded = false) searchOptions: Map<String, String>): Response<List<SearchOderItemJson>>

    /**
     * Every search parameter comes from the map; a null value inside it makes Retrofit throw.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/order/")
    suspend fun getAllOrders(@QueryMap(encoded = false) searchOptions: Map<String, String>): Response<List<SearchOderItemJson>>

    /**
     * Both values are required query parameters.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/order/fields/")
    suspend fun getTicketSearchFields(@Query("customer") resourceName: String, @Query("fields") fields: String): Response<SearchFields>

    /**
     * Lists billing accounts filtered by customerId.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/billing/account/")
    suspend fun getBillingAccount(@Query("customerId") customerId: String): Response<List<BillingAccount>>

    /**
     * The literal Accept line has the same text as RESPONSE_JSON. The patch list is sent in order.
     */
    @Headers("Accept: application/json")
    @PATCH("tm/$trademark/billing/account/v1/{billingAccountId}/")
    suspend fun patchBillingAccount(
        @Path("billingAccountId") billingAccountId: String,
        @Body body: List<PatchReqModel>
    ): Response<BillingAccount>

    /**
     * Both paging values are required Ints. The list and its elements are all declared nullable.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/billing/invoice/v1/")
    suspend fun getInvoiceList(@Query("page") pageIndex: Int, @Query("count") pageSize: Int): Response<List<InvoiceModel?>?>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/billing/invoice/")
    suspend fun searchInvoices(@Query("page") pageIndex: Int, @Query("count") pageSize: Int, @QueryMap(encoded = false) searchOptions: Map<String, String>): Response<List<InvoiceModel>>

    /**
     * Returns the raw PDF body, which the caller must read and close, despite the JSON Accept
     * header.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/billing/invoice/v1/{id}/pdf/")
    suspend fun getInvoicePDF(@Path("id") invoiceId: String): Response<ResponseBody?>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/parkFacility/")
    suspend fun getParkFacility(@Query("withFpsPaymentActive") withFPSPaymentActive: Boolean): Response<List<ParkFacility>>

    /**
     * Fully qualified because a different ParkFacility type is imported from searchFields. The
     * flag is omitted when null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/search/parkFacility/")
    suspend fun searchParkFacilities(@Query("withEventReservationActive") withEventReservationActive: Boolean?): Response<List<group.flowbird.mpp.model.pojo.map.ParkFacility>>

    /**
     * Returns the list directly, so a non-2xx status throws HttpException instead of returning a
     * Response.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/{customerId}/bookmark/")
    suspend fun getBookmarks(@Path("customerId") customerId: String): List<Bookmark>

    /**
     * Returning Observable requires an RxJava call adapter registered on the Retrofit instance.
     * The request is a POST despite the method's name.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{customerId}/bookmark/")
    fun putBookmark(
        @Path("customerId") customerId: String,
        @Body request: CreateBookmarkRequest
    ): Observable<Bookmark>

    /**
     * Sends the same POST as putBookmark, as a suspend call with a Response.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{customerId}/bookmark/")
    suspend fun putBookmarkSuspend(
        @Path("customerId") customerId: String,
        @Body request: CreateBookmarkRequest
    ): Response<Bookmark>

    /**
     * The patch body is typed Any, so its shape is left entirely to the caller.
     */
    @Headers(RESPONSE_JSON)
    @PATCH("tm/$trademark/customer/v2/{customerId}/bookmark/{bookmarkId}/")
    suspend fun updateBookmark(
        @Path("customerId") customerId: String,
        @Path("bookmarkId") bookmarkId: String,
        @Body patchBody: Any
    ): Response<Bookmark>

    /**
     * The Unit result discards any response body.
     */
    @Headers(RESPONSE_JSON)
    @DELETE("tm/$trademark/customer/v2/{customerId}/bookmark/{bookmarkId}/")
    suspend fun deleteBookmark(@Path("customerId") customerId: String, @Path("bookmarkId") bookmarkId: String): Response<Unit>

    /**
     * force is required here and always sent, unlike the nullable force of the other create calls.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{userId}/bookmark/{bookmarkId}/order/")
    suspend fun orderCreateBookmark(
        @Path("userId") userId: String,
        @Path("bookmarkId") bookmarkId: String,
        @Query("force") force: String
    ): Response<OrderConfirmationJson>

    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{userId}/bookmark/{bookmarkId}/order/")
    suspend fun orderCreateBookmarkWithNewVehicle(
        @Path("userId") userId: String,
        @Path("bookmarkId") bookmarkId: String,
        @Body vehicle: OrderVehicleObj?
    ): Response<OrderConfirmationJson>

    /**
     * Builds the same request as evConfirmOrder and confirmOrderForReservation.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v2/{order_id}/?action=confirm")
    suspend fun orderConfirm(
        @Path("order_id") orderId: String,
        @Body order: OrderConfirmRequest
    ): Response<OrderConfirmationJson>

    /**
     * Identical wire request to orderConfirm; only the parameter names differ.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v2/{order_id}/?action=confirm")
    suspend fun confirmOrderForReservation(
        @Path("order_id") id: String,
        @Body orderConfirmRequest: OrderConfirmRequest
    ): Response<OrderConfirmationJson>

    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v2/{order_id}/?action=confirm")
    @AnyResponse
    suspend fun threeDSecureOrderConfirm(
        @Path("order_id") orderId: String,
        @Body order: OrderConfirmRequest
    ): Response<Any>

    /**
     * A POST with no parameters besides the id. Retrofit sends an empty request body for it.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v2/{orderId}/?action=terminate")
    suspend fun cancelConnectionOngoingSession(@Path("orderId") orderId: String): Response<Void>

    /**
     * isApp defaults to true and goes out as the form value "true".
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/$trademark/order/v1/{order_id}/?action=confirm")
    suspend fun vippsOrderConfirm(
        @Path("order_id") orderId: String,
        @Field("psp") psp: String,
        @Field("fallbackUrl") fallbackUrl: String,
        @Field("isApp") isApp: Boolean = true
    ): Response<VippsResponse>

    /**
     * The action is fixed in the path. The Int quantity is sent as a decimal form field.
     */
    @Headers(RESPONSE_JSON)
    @FormUrlEncoded
    @POST("tm/whooshstore.com/customer/v2/{customerId}/?action=removeOngoingParkingSessionLimit")
    suspend fun decreaseParkingEligibility(
        @Path("customerId") customerId: String,
        @Field("quantity") decreaseBy: Int
    ): Response<EligibilityLimitResp>

    /**
     * The order document and force travel on the query string, not in a form. This POST carries no
     * body parameter.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/whooshstore.com/order/v1/{orderId}/?action=modify")
    suspend fun updatePlate(
        @Path("orderId") orderId: String,
        @Query("order") order: String,
        @Query("force") force: String
    ): Response<OrderConfirmationJson>

    @XmlParser
    @Headers(RESPONSE_XML)
    @POST("tm/whooshstore.com/order/v1/{order_id}/")
    suspend fun updateAutoRenew(
        @Path("order_id") orderId: String,
        @Query("action") action: String,
        @Query("order") orderModification: String
    ): Response<AutoRenewUpdateOrder>

    /**
     * language is required; discountCode is omitted when null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/billing/rateplan/v1/")
    suspend fun getRatePlans(
        @Query("language") language: String,
        @Query("discountCode") discountCode: String?
    ): Response<RatePlanModel>

    /**
     * Posts a subscription request and decodes the created subscription.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/billing/subscription/v1/")
    suspend fun subscriptionRatePlan(@Body request: SubscriptionRatePlanRequest): Response<SubscriptionRatePlanResponse>

    /**
     * The literal Accept line has the same text as RESPONSE_JSON. The patch list is applied to one
     * subscription.
     */
    @Headers("Accept: application/json")
    @PATCH("tm/$trademark/billing/subscription/v1/{subscriptionId}/")
    suspend fun patchSubscriptionRatePlan(
        @Path("subscriptionId") subscriptionId: String,
        @Body body: List<PatchReqModel>
    ): Response<SubscriptionRatePlanResponse>

    /**
     * The travel card number and the plate are both required query values. The raw body is the
     * caller's to read and close.
     */
    @GET("tm/$trademark/customer/v2/travelcard/")
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    suspend fun validateTravelCard(@Query("number") travelCardNumber: String, @Query("plate") plate: String): Response<ResponseBody>

    /**
     * Posts to the same createWithValidation path as createPaymentWithValidation, but decodes the
     * answer as IBanRedirect.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/paymentAccount/v1/createWithValidation/")
    suspend fun performIBAN(@Body verifyBody: PaymentMethodModel): Response<IBanRedirect>?

    @GET("tm/$trademark/legalEntity/v1/{legalEntityId}/")
    @Headers("Accept: application/json")
    suspend fun getLegalEntity(@Path("legalEntityId") legalEntityId: String): Response<LegalEntity?>?

    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/{customerId}/cart/v1/")
    suspend fun getCartList(@Path("customerId") customerId: String): Response<List<Cart?>?>?

    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{customerId}/cart/v1/{cartId}/")
    suspend fun updateCartArticles(
        @Path("customerId") customerId: String,
        @Path("cartId") cartId: String,
        @Body body: ProductOrderModel,
        @Query("action") action: String
    ): Response<Cart>

    /**
     * A POST with only the customer id. Retrofit supplies an empty body.
     */
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/customer/v2/{customerId}/cart/v1/")
    suspend fun createEmptyCart(@Path("customerId") customerId: String): Response<Cart>

    /**
     * The catalog is requested in the given language.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/billing/catalog/v1/")
    suspend fun getProductOrderList(@Query("language") language: String): Response<ArticlesProductOrder>

    /**
     * The full address comes from posUrl; a relative value is resolved against the base URL.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET
    suspend fun getPosByUrl(@Url posUrl: String): Response<Pos>

    /**
     * Both ids become encoded path segments.
     */
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    @GET("tm/$trademark/parkFacility/v1/{parkFacilityId}/PoS/v1/{pndNumber}/")
    suspend fun getPosByNumber(
        @Path("parkFacilityId") parkFacilityId: String,
        @Path("pndNumber") pndNumber: String
    ): Response<Pos>

    /**
     * country is required; post code and street number are optional and omitted when null.
     */
    @Headers(RESPONSE_JSON)
    @GET("tm/$trademark/customer/v2/*/address/")
    suspend fun getPostCode(
        @Query("country") country: String,
        @Query("postCode") zipCode: String?,
        @Query("streetNumber") streetNumber: String?
    ): Response<PostCodeResponse>

    /**
     * The static "multiple-languages=true" in the path is kept, and the three parameters are
     * appended after it. The path has no tm/ prefix.
     */
    @Headers(RESPONSE_JSON)
    @GET("translate/countries?multiple-languages=true")
    suspend fun getCountries(
        @Query("country") country: String,
        @Query("rt") timestamp: Long,
        @Query("brand") brand: String
    ): Response<List<Country>?>?

    @POST("inference/w2p/api/inference")
    @Headers(REQUEST_JSON, RESPONSE_JSON)
    suspend fun getLines(@Body data: LinesRequest): Response<LinesResult?>

    /**
     * Get zone occupancy data for resources
     */
    @GET("/tm/$trademark/occupancy/zone/")
    @Headers(RESPONSE_JSON)
    suspend fun getZoneOccupancy(
        @QueryMap params: Map<String, String>,
        @Query("parkFacilityIds") parkFacilityId: String
    ): Response<ArrayList<ZoneOccupancy>>

    /**
     * Get pos occupancy data for resources
     */
    @GET("/tm/$trademark/occupancy/pos/")
    @Headers(RESPONSE_JSON)
    suspend fun getPosOccupancy(
        @QueryMap params: Map<String, String>,
        @Query("parkFacilityIds") parkFacilityId: String
    ): Response<ArrayList<PosOccupancy>>

    /**
     * Generate JWT token
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/auth/token/")
    suspend fun getJwt(
        @Field("grant_type") grantType: String,
        @Field("token") token: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<JwtResponse>

    /**
     * Overloads the token-based getJwt. Kotlin picks this one when five strings are given, and it
     * sends username and password as form fields.
     */
    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/auth/token/")
    suspend fun getJwt(
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<JwtResponse?>?

    @FormUrlEncoded
    @Headers(RESPONSE_JSON)
    @POST("tm/$trademark/order/v1/{order_id}/openDoor/")
    suspend fun openDoor(
        @Path("order_id") orderId: String,
        @Field("doorId") doorId: String
    ): Response<Unit>

    /**
     * region is optional. The Void result reduces the check to the response status.
     */
    @GET("tm/$trademark/suspiciousKeyword/v1/")
    @Headers(RESPONSE_JSON, APP_JWT_AUTH)
    suspend fun checkLicensePlate(@Query("type") type: String, @Query("value") plate: String, @Query("country") country: String, @Query("region") region: String?): Response<Void>

    /**
     * The enum filter is sent in its string form; the default null omits it, which lists every
     * operation type.
     */
    @GET("/tm/$trademark/paymentAccount/v1/{uid}/operation/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getOperationList(@Path("uid") uid: String,
                                 @Query("page") pageIndex: Int,
                                 @Query("count") pageSize: Int,
                                 @Query("type") filterType: EPurseOperationType? = null
    ): Response<List<EPurseOperationModel?>?>?

    @DELETE("tm/$trademark/order/v1/{orderId}/note/")
    @Headers(RESPONSE_JSON)
    fun deleteNote(@Path("orderId") orderId: String): Call<Void>

    /**
     * Returns a Call, so the caller executes or enqueues it and handles a null body.
     */
    @GET("tm/$trademark/order/v1/{orderId}/note/")
    @Headers(RESPONSE_JSON)
    fun getNote(@Path("orderId") orderId: String): Call<Note?>

    /**
     * PUT creates or replaces the order's note with the given body.
     */
    @PUT("tm/$trademark/order/v1/{orderId}/note/")
    @Headers(RESPONSE_JSON)
    fun createOrUpdateNote(
        @Path("orderId") orderId: String,
        @Body body: Note
    ): Call<Note>

    /**
     * Sends the same PUT as createOrUpdateNote with "class=purpose" added. It returns the Note
     * directly, so a non-2xx status throws HttpException.
     */
    @PUT("tm/$trademark/order/v1/{orderId}/note/")
    @Headers(RESPONSE_JSON)
    suspend fun putNoteCategory(
        @Path("orderId") orderId: String,
        @Body body: Note,
        @Query("class") cls: String = "purpose"
    ): Note
}
