/*
 * Wraps one large REST service interface behind an abstract class, turning app models into request
 * parameters for orders, payments, customers, vehicles, positions and tariffs. init must run
 * first: it stores the Context weakly, reads URLs and credentials from string resources, fills the
 * platform-to-datacenter map, then builds the localized client and the default-datacenter client.
 * Many calls go straight through one of those two stored RestApi instances, while order and
 * payment calls resolve a base URL from the order's platform and get a new RestApi from
 * getInstance. Every RestApi built here shares OkHttp clients from clientCache, keyed by base URL,
 * auth mode and alternative Authorization, so interceptors and pinning are fixed when a key is
 * first used until initRest clears the cache. Token refresh runs either as a coroutine on the IO
 * dispatcher or on a plain thread that reports back on the main thread.
 */
package group.flowbird.mpp.rest

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.GsonBuilder
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.converters.DynamicConverterFactory
import group.flowbird.mpp.converters.RuntimeTypeAdapterFactory
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.model.AppVersions
import group.flowbird.mpp.model.GPassData
import group.flowbird.mpp.model.card.EagleCardResponse
import group.flowbird.mpp.model.card.EagleContextData
import group.flowbird.mpp.model.card.EagleHtmlResponse
import group.flowbird.mpp.model.card.EaglePayPalData
import group.flowbird.mpp.model.card.EagleRequestBody
import group.flowbird.mpp.model.card.EagleSessionRequestBody
import group.flowbird.mpp.model.card.PayPalObj
import group.flowbird.mpp.model.card.ReferencesData
import group.flowbird.mpp.model.customer.AddressModel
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
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.jwt.JwtResponse
import group.flowbird.mpp.model.models.DefaultPaymentMethod
import group.flowbird.mpp.model.models.PatchData
import group.flowbird.mpp.model.models.PayExPaidRespModel
import group.flowbird.mpp.model.models.PayExPaymentReqModel
import group.flowbird.mpp.model.models.PayExPaymentVerifyRespModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.ResetPasswordRespModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.order.OrderExtendModel
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.model.order.OrderStop
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.ThirdPartyTokenResponse
import group.flowbird.mpp.model.order.json.VippsResponse
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.OccupancyModel
import group.flowbird.mpp.model.pojo.SpacesList
import group.flowbird.mpp.model.pojo.UpdateTransactionSimplePay
import group.flowbird.mpp.model.pojo.arrive.ArriveDataClass
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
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
import group.flowbird.mpp.model.pojo.map.pos.TariffInformation
import group.flowbird.mpp.model.pojo.parking.AutoRenewUpdateOrder
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.payment.billing.BillingPatchObj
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
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.rest.interceptor.AuthInterceptor
import group.flowbird.mpp.rest.interceptor.BrandInterceptor
import group.flowbird.mpp.rest.interceptor.ChannelInterceptor
import group.flowbird.mpp.rest.interceptor.SessionTokenInterceptor
import group.flowbird.mpp.rest.interceptor.ThreatMetrixInterceptor
import group.flowbird.mpp.rest.interceptor.VersionInterceptor
import group.flowbird.mpp.rest.token.RefreshTokenComponent
import group.flowbird.mpp.rest.token.RefreshTokenWithOkHttpClient
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.XhtmlUtils
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base for REST access that builds OkHttp clients with the shared interceptors and assembles order
 * confirmation requests.
 *
 * Base class for the REST calls. It holds the localized and base-URL REST clients
 * and wraps the calls for parking facilities, tariffs, payment methods, positions,
 * occupancy, reservations and account data.
 *
 * Requests go through two cached RestApi clients, one for the localized base URL and one for the
 * plain base URL. Both are lateinit, so calling a method that uses one before it is assigned
 * throws UninitializedPropertyAccessException. Methods that call getInstance pick a client per
 * call instead.
 *
 * localizedRestApi is set only by initLocalizedBaseUrl and baseURLRestApi only by initRest (via
 * init), so calling a method that uses either one earlier throws
 * UninitializedPropertyAccessException.
 */
//  This class handles REST calls
//  it uses Retrofit and Gson

@Suppress("unused", "FunctionName")
abstract class BaseRest {

    private var baseUrlOverride: String? = null
    /**
     * Base URL for the lines request in getLines, loaded from resources by initConfig.
     */
    private lateinit var parkingPressureLink: String

    /**
     * Default datacenter URL from resources. It is the base of baseURLRestApi, the host used for
     * certificate pinning, the URL given to AuthInterceptor and to the refresh-token component,
     * and the prefix of the park facility URL in orderCreateForPlatform, so initConfig must set it
     * before any client is built.
     */
    private lateinit var baseUrl: String
    /**
     * Holds the text Basic followed by a resource value; getLines passes it as the alternative
     * Authorization, which also makes it part of that client's cache key.
     */
    private lateinit var countryCode: String
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The same
     * applies to the other lateinit fields.
     */
    //Rest api connected to localizedBaseUrl
    private lateinit var localizedRestApi: RestApi
    //Rest api connected to the default baseUrl
    private lateinit var baseURLRestApi: RestApi
    /**
     * Weak so that this object does not keep an Activity or other Context alive; buildOkHttpClient
     * dereferences it with !!, so building a client after the Context is collected throws
     * NullPointerException.
     */
    private var contextRef: WeakReference<Context?>? = null
    /**
     * Read only when a client builder is created. Set it before init: clients already cached under
     * a key keep their pinning state until initRest clears clientCache, while getOkHttpClient
     * reads it again on every call.
     */
    var certificatePinningActive: Boolean = false
    /**
     * Chosen by initLocalizedBaseUrl from the datacenter map, else defaultLocalizedBaseUrl. It
     * must end with a slash, since Retrofit rejects a base URL without one, and createOrderCart
     * and topUpOrderCreate append paths to it directly.
     */
    private lateinit var localizedBaseUrl: String
    protected lateinit var webSiteBaseUrl: String
    /**
     * Fallback for localizedBaseUrl when the platform has no entry in the datacenter map.
     */
    private lateinit var defaultLocalizedBaseUrl: String
    private var accessToken: String? = null

    companion object {

        const val CLIENT_TIMEOUT = 100L

        /**
         * Hands a refreshed token to its callback; the token itself is already stored by
         * RefreshTokenComponent.
         */
        @JvmStatic
        fun storeTokenAndNotify(token: String?, updatedToken: (token: String?) -> Unit) = updatedToken(token)
    }

    // One OkHttpClient per base URL, auth mode and alternative authorization.
    private val clientCache = ConcurrentHashMap<String, OkHttpClient>()

    /**
     * Creates the OkHttp client behind one clientCache key. Application interceptors run in the
     * order added, so VersionInterceptor, BrandInterceptor, ChannelInterceptor and
     * SessionTokenInterceptor see each request before the optional ThreatMetrix and auth
     * interceptors.
     */
    private fun buildOkHttpClient(
        needJwtAuth: Boolean,
        alternativeAuthorization: String?,
        needThreatMetrix: Boolean
    ): OkHttpClient {

        // Timeouts, redirects and pinning come from createClientBuilder; the !! throws when the
        // weak Context is gone, so init must have run and the Context must still be alive.
        val clientBuilder = createClientBuilder(getContext()!!.applicationContext)

        // Add interceptors
        clientBuilder.addInterceptor(VersionInterceptor())
        clientBuilder.addInterceptor(BrandInterceptor())
        clientBuilder.addInterceptor(ChannelInterceptor())
        clientBuilder.addInterceptor(SessionTokenInterceptor())
        // ThreatMetrix is added only when the caller asks for it.
        if (needThreatMetrix) {
            clientBuilder.addInterceptor(ThreatMetrixInterceptor())
        }

        // Auth is added for JWT calls or whenever a caller supplies its own Authorization value,
        // such as the bearer tokens of getPayExCardData and requestSimplePayTransaction or the
        // Basic value in getLines; with needJwtAuth false and no alternative value, as in both
        // getJwt overloads, the client has no AuthInterceptor.
        if (needJwtAuth || alternativeAuthorization != null) {
            // AuthInterceptor receives the default baseUrl, not this client's own base URL,
            // together with the application context rather than the stored one.
            clientBuilder.addInterceptor(
                AuthInterceptor(
                    baseUrl,
                    getContext()!!.applicationContext,
                    alternativeAuthorization
                )
            )
        }

        return clientBuilder.build()
    }

    /**
     * Returns null once the referenced Context has been garbage collected.
     * It reads as null if it was never set or has been collected, and the token refresh paths then
     * give up with null.
     */
    private fun getContext(): Context? {
        return contextRef?.get()
    }

    /**
     * Shared by confirmCancelReservation and confirmExtendReservation: both send the same confirm
     * request with force off, no alerts, no SimplePay URL and no 3-D Secure callback URLs.
     */
    private suspend fun confirmReservationOrder(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel?,
        secureV2Params: SecureV2Params
    ): Response<OrderConfirmationJson> {
        // The platform on the confirmation picks the datacenter; an unknown or null platform falls
        // back to the localized base URL through getUrlForPlatform.
        val api = getInstance(getUrlForPlatform(orderConfirmation.platform))
        return api.confirmOrderForReservation(
            id = orderConfirmation.orderId,
            orderConfirmRequest = getOrderConfirmRequest(
                paymentMethodModel = paymentMethodModel,
                orderConfirmation = orderConfirmation,
                force = false,
                simplePayUrl = null,
                alerts = null,
                secureV2Params = secureV2Params,
                threeDSecureAcceptUrl = null,
                threeDSecureDeclineUrl = null,
                threeDSecureExceptionUrl =  null
            )
        )
    }

    private fun extractHost(url: String): String {
        val uri = URI(url)
        val host = uri.host!!
        return if (host.startsWith("www.")) {
            host.substring(4)
        } else {
            host
        }
    }

    /**
     * Maps a saved or new payment method and the browser data for 3-D Secure v2 into one
     * OrderConfirmRequest. When paymentMethodModel is null every card field is null; when the
     * confirmation is not an OrderConfirmationJson, such as a FineOrderConfirmation, the reminder,
     * renewal and billing account fields are null too.
     */
    private fun getOrderConfirmRequest(
        paymentMethodModel: PaymentMethodModel?,
        orderConfirmation: ConfirmationModel,
        force: Boolean = false,
        simplePayUrl: String? = null,
        alerts: AlertRequest? = null,
        secureV2Params: SecureV2Params,
        threeDSecureAcceptUrl: String? = null,
        threeDSecureDeclineUrl: String? = null,
        threeDSecureExceptionUrl: String? = null
    ): OrderConfirmRequest {
        // Cast once so the renewal and billing account fields can read OrderConfirmationJson
        // properties; a failed safe cast gives null instead of throwing.
        val orderConfirmationJson = orderConfirmation as? OrderConfirmationJson
        // force becomes the text yes or no, and the boolean browser flags are sent as their
        // toString values, true or false. reminderDelay is sent only when the last parking ticket
        // response carries at least one alert; otherwise takeIf yields null.
        return OrderConfirmRequest(
            id = paymentMethodModel?.uid,
            primaryAccountNumber = paymentMethodModel?.data?.maskedPANNumber,
            cardType = paymentMethodModel?.data?.cardType,
            token = paymentMethodModel?.data?.token,
            pspName = paymentMethodModel?.data?.pspId,
            forceOrderConfirmation = if (force) "yes" else "no",
            alerts = alerts,
            reminderDelay = (orderConfirmation as? OrderConfirmationJson)?.reminderDelay.takeIf {
                (orderConfirmation as? OrderConfirmationJson)?.lastParkingTicketResponse?.alerts?.isNotEmpty() == true
            },
            renewal = orderConfirmationJson?.isAutoRenewal.takeIf {
                // renewal is yes only when isRenewable and isAutoRenewal are both true; with
                // renewable true and auto-renewal false, or with no OrderConfirmationJson, takeIf
                // yields null and the field stays null.
                orderConfirmationJson?.isRenewable == true && orderConfirmationJson?.isAutoRenewal == true
            }?.let { "yes" },
            billingAccountId = orderConfirmationJson?.paymentMethods?.firstOrNull()?.billingAccountId,
            simplePayUrl = simplePayUrl,
            threeDSecureDeclineUrl = threeDSecureDeclineUrl,
            threeDSecureAcceptUrl = threeDSecureAcceptUrl,
            threeDSecureExceptionUrl = threeDSecureExceptionUrl,
            acceptHeader = secureV2Params.browserAcceptHeader,
            colorDepth = secureV2Params.browserColorDepth.id,
            javaEnabled = secureV2Params.browserJavaEnabled.toString(),
            javascriptEnabled = secureV2Params.browserJavascriptEnabled.toString(),
            language = secureV2Params.browserLanguage,
            screenHeight = secureV2Params.browserScreenHeight,
            screenWidth = secureV2Params.browserScreenWidth,
            timeZoneOffset = secureV2Params.browserTimeZoneOffset,
            userAgent = secureV2Params.browserUserAgent,
            challengeWindowSize = secureV2Params.browserAuthenticationWindow.id
        )
    }

    /**
     * Loads every URL and credential string from resources, fills the shared datacenter map, then
     * builds the localized client. baseUrl is assigned before initLocalizedBaseUrl runs because
     * building that client reads it for pinning and for AuthInterceptor.
     */
    private fun initConfig(context: Context) {
        defaultLocalizedBaseUrl = context.getString(R.string.apiUrl)
        baseUrl = context.getString(R.string.defaultDatacenter)
        webSiteBaseUrl = "https://" + context.getString(R.string.webSiteBaseUrl) + "/"
        parkingPressureLink = context.getString(R.string.parking_pressure_link)
        countryCode = "Basic " + context.getString(R.string.parking_pressure_auth)
        // The shared map is filled only while it is empty, so a later initConfig never overwrites
        // entries already present. These keys are the platform names looked up by getUrlForPlatform
        // and initLocalizedBaseUrl.
        if (Caller.DATA_CENTER_URL_MAP.isEmpty()) {
            Caller.DATA_CENTER_URL_MAP["europe"] = context.getString(R.string.datacenter_europe)
            Caller.DATA_CENTER_URL_MAP["america"] = context.getString(R.string.datacenter_america)
            Caller.DATA_CENTER_URL_MAP["hktd"] = context.getString(R.string.datacenter_hktd)
            Caller.DATA_CENTER_URL_MAP["nyc"] = context.getString(R.string.datacenter_nyc)
        }
        // Selects the localized URL from the default platform resource; a later
        // initLocalizedBaseUrl call replaces both localizedBaseUrl and localizedRestApi.
        initLocalizedBaseUrl(context.getString(R.string.defaultPlatform))
    }

    /**
     * Builder with the common settings: 100-second connect, write and read timeouts, HTTP and
     * HTTPS redirects followed, and pinning when enabled. getOkHttpClient builds straight from it,
     * so token refresh clients get these settings but none of the interceptors.
     */
    private fun createClientBuilder(context: Context): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(100L, TimeUnit.SECONDS)
            .writeTimeout(100L, TimeUnit.SECONDS)
            .readTimeout(100L, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
        addCertificatePinning(context, builder)
        return builder
    }

    /**
     * An order without an area or platform resolves to the localized base URL.
     */
    private fun getBaseUrlForOrder(order: Order): String {
        return getUrlForPlatform(order.area?.platform)
    }

    /**
     * Only an OrderConfirmationJson carries its own platform; every other confirmation type, fines
     * included, goes to the europe datacenter entry, or to the localized base URL if that entry is
     * missing.
     */
    private fun getBaseUrlForConfirmation(order: ConfirmationModel): String {
        val platform = when (order) {
            is OrderConfirmationJson -> order.platform
            is FineOrderConfirmation -> "europe"
            else -> "europe"
        }
        return getUrlForPlatform(platform)
    }

    /**
     * Keys are matched exactly as given, without lowercasing: europe returns the datacenter_europe
     * resource value, while null or a key missing from the map returns localizedBaseUrl, which
     * throws if initLocalizedBaseUrl has not run.
     */
    private fun getUrlForPlatform(baseURLPlatform: String?): String {
        return Caller.DATA_CENTER_URL_MAP[baseURLPlatform] ?: getLocalizedBaseUrl()
    }

    /**
     * Pins the host of the default baseUrl to the hashes from both certificate resources. OkHttp
     * checks pins only for host names listed in the pinner, and only that one host is listed here.
     */
    private fun addCertificatePinning(context: Context, client: OkHttpClient.Builder) {
        if (!certificatePinningActive) {
            return
        }
        // Pinning is skipped when the host or the certificate resources are missing
        try {
            val host = extractHost(getBaseUrl())
            val builder = CertificatePinner.Builder()
            // Each resource holds a comma-separated list of hashes, and the two lists are merged;
            // two hashes in webCertificates and one in apiCertificates give three pins, each added
            // as sha256/ followed by the hash.
            val certificates = ArrayList(context.getString(R.string.webCertificates).split(","))
            certificates.addAll(context.getString(R.string.apiCertificates).split(","))
            for (certificate in certificates) {
                builder.add(host, "sha256/$certificate")
            }
            client.certificatePinner(builder.build())
        } catch (e: URISyntaxException) {
        } catch (e: Resources.NotFoundException) {
        }
    }

    private fun setContext(value: Context) {
        contextRef = WeakReference(value)
    }

    /**
     * Builds a Retrofit client for the given base URL,
     * reusing a cached OkHttpClient for the same settings.
     *
     * @param baseURL
     * @return the [Retrofit] client
     */
    fun buildClient(
        baseURL: String,
        needJwtAuth: Boolean,
        alternativeAuthorization: String? = null,
        callAdapterFactory: CallAdapter.Factory? = null,
        needThreatMetrix: Boolean = false
    ): Retrofit {
        // Cache key example: baseURL B with needJwtAuth true and no alternative value gives B+,
        // and with needJwtAuth false and Bearer t gives B-Bearer t. The call adapter is set on the
        // Retrofit builder below, so it never affects the shared OkHttpClient.
        val cacheKey = baseURL + (if (needJwtAuth) "+" else "-") + (alternativeAuthorization ?: "")
        // The lookup and the put are separate steps, so concurrent first calls for one key may
        // each build a client; the last one stored is the one reused afterwards.
        val okhttpClientBuilder = clientCache[cacheKey]
            ?: buildOkHttpClient(needJwtAuth, alternativeAuthorization, needThreatMetrix).also {
                clientCache[cacheKey] = it
            }
        // A new Retrofit instance is built on every call even when the OkHttpClient comes from the
        // cache.
        val builder = Retrofit.Builder()
        builder.baseUrl(baseURL)
        builder.client(okhttpClientBuilder)
        callAdapterFactory?.let {
            builder.addCallAdapterFactory(it)
        }
        // setPrettyPrinting only adds indentation when Gson writes JSON request bodies; the values
        // sent are the same.
        val gson =
            GsonBuilder().setPrettyPrinting()

        // Tariffs are polymorphic: Gson reads the type field to pick the subclass, so a JSON
        // tariff with type timeblock becomes TimeBlockTariff and one with type rushhour becomes
        // RushHoursTariff. A new label from the server needs its own registerSubtype line here.
        val adapter = RuntimeTypeAdapterFactory.of(TariffInformation::class.java, "type")
        adapter.registerSubtype(TariffInformation.StandardTariff::class.java, "standard")
        adapter.registerSubtype(TariffInformation.LongtermTariff::class.java, "longterm")
        adapter.registerSubtype(TariffInformation.RushHoursTariff::class.java, "rushhour")
        adapter.registerSubtype(TariffInformation.TimeBlockTariff::class.java, "timeblock")
        adapter.registerSubtype(TariffInformation.TimeSlotTariff::class.java, "timeslot")

        gson.registerTypeAdapterFactory(adapter)
        builder.addConverterFactory(DynamicConverterFactory(GsonConverterFactory.create(gson.create())))
        val retrofit = builder.build()
        return retrofit
    }

    /**
     * Looks up vehicles already registered with the same plate
     */
    suspend fun checkDuplicateVehicle(
        userId: String,
        plate: String,
        countryPlate: String,
        category: String?
    ): Response<List<IdentifiedVehicle>> {
        // localizedRestApi is lateinit. Until initLocalizedBaseUrl has built it, this and the other
        // direct uses throw UninitializedPropertyAccessException.
        return localizedRestApi.checkDuplicateVehicle(
            userId,
            plate,
            countryPlate,
            category
        )
    }

    /**
     * Checks a license plate value for the given country and region
     */
    suspend fun checkLicensePlate(
        type: String,
        value: String,
        country: String,
        region: String?
    ): Response<Void> {
        return localizedRestApi.checkLicensePlate(
            type,
            value,
            country,
            region
        )
    }

    /**
     * @param identifier
     * @param code
     */
     suspend fun checkVerificationCode(identifier: String, code: String): Response<Void> {
        return localizedRestApi.checkVerificationCode(identifier, code)
    }

    /**
     * The extension is posted under originalOrderId on the localized client, not on a
     * platform-specific one.
     */
    suspend fun callOrderExtend(
        order: OrderExtendModel,
        originalOrderId: String
    ): Response<OrderConfirmationJson> {
        return localizedRestApi.postOrderExtend(originalOrderId, order)
    }

    /**
     * Door-based confirmation: the platform picks the datacenter and isForce becomes yes or no.
     * The service call takes billingAccountId before doorId, the reverse of this method's
     * parameter order.
     */
    suspend fun confirmOrder(
        orderId: String,
        doorId: String,
        platform: String?,
        billingAccountId: String?,
        isForce: Boolean
    ): Response<OrderConfirmationJson> {
        return this.getInstance(getUrlForPlatform(platform))
            .confirmOrder(orderId, billingAccountId, doorId, if (isForce) "yes" else "no")
    }

    /**
     * Confirms an order whose payment was already handed over, such as after a 3-D Secure page
     * whose outcome is unknown: no payment fields are sent.
     */
    suspend fun confirmOrder(orderConfirmation: ConfirmationModel?): Response<OrderConfirmationJson> =
        getInstance(getBaseUrlForConfirmation(orderConfirmation!!))
            .orderConfirm(orderConfirmation.orderId, OrderConfirmRequest(forceOrderConfirmation = "no"))

    /**
     * Sends the order document, with its start and end times changed, as a modification of the
     * confirmation's order; the answer is the updated confirmation.
     */
    suspend fun updateOrderTimes(order: Order, orderConfirmation: OrderConfirmationJson): Response<OrderConfirmationJson>? =
        getInstance(getBaseUrlForOrder(order)).orderCreateSuspend(
            getShortId(orderConfirmation.orderId) ?: orderConfirmation.orderId,
            null,
            mode = "modify",
            documentRef = XhtmlUtils.documentToString(order.documentRef)!!
        )

    /**
     * Uses the localized client only, with no platform lookup.
     */
    suspend fun confirmOrderCart(
        orderId: String,
        billingAccountId: String
    ): Response<OrderConfirmationJson> {
        return localizedRestApi.confirmOrderCart(orderId, billingAccountId)
    }

    /**
     * Same request as confirmExtendReservation; both go through confirmReservationOrder, and this
     * one only differs in requiring a non-null payment method.
     */
    suspend fun confirmCancelReservation(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel,
        secureV2Params: SecureV2Params
    ): Response<OrderConfirmationJson> {
        return confirmReservationOrder(
            orderConfirmation,
            paymentMethodModel,
            secureV2Params
        )
    }

    suspend fun confirmExtendReservation(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel?,
        secureV2Params: SecureV2Params
    ): Response<OrderConfirmationJson> {
        return confirmReservationOrder(
            orderConfirmation,
            paymentMethodModel,
            secureV2Params
        )
    }

    /**
     * Short ids are preferred: when getShortId returns null the full orderId is sent unchanged.
     */
    suspend fun cancelConnectionOngoingSession(orderId: String): Response<Void> {
        val shortId = getShortId(orderId)
        return localizedRestApi.cancelConnectionOngoingSession(
            shortId ?: orderId
        )
    }

    /** @param orderConfirmation
     * @param psp
     * @param appEnv
     */
    suspend fun confirmThirdPartyPayment(
        orderConfirmation: OrderConfirmationJson,
        psp: String,
        appEnv: String?,
        force: Boolean,
        frontUrl: String? = null,
        backUrl: String? = null
    ): Response<ResponseBody> {
        // force maps to yes or null rather than no, and empty front or back URLs become null;
        // renewal is yes only for renewable auto-renewal orders. The last argument is the reminder
        // delay as stored on the confirmation, passed even when it is null.
        return this.getInstance(getBaseUrlForConfirmation(orderConfirmation))
            .confirmThirdPartyPayment(
                orderConfirmation.orderId,
                if (force) "yes" else null,
                psp,
                appEnv,
                if (!frontUrl.isNullOrEmpty()) frontUrl else null,
                if (!backUrl.isNullOrEmpty()) backUrl else null,
                if (orderConfirmation.isRenewable && orderConfirmation.isAutoRenewal) "yes" else null,
                orderConfirmation.reminderDelay
            )
    }

    /**
     * @param orderConfirmation
     * @param psp
     * @param appEnv
     */
    suspend fun confirmThirdPartyPaymentOrder(
        orderConfirmation: OrderConfirmationJson,
        psp: String,
        appEnv: String?,
        force: Boolean,
        frontUrl: String? = null,
        backUrl: String? = null
    ): Response<ResponseBody> {
        // Same argument mapping as confirmThirdPartyPayment, on a different service method.
        return this.getInstance(getBaseUrlForConfirmation(orderConfirmation))
            .confirmThirdPartyPaymentOrder(
                orderConfirmation.orderId,
                if (force) "yes" else null,
                psp,
                appEnv,
                if (!frontUrl.isNullOrEmpty()) frontUrl else null,
                if (!backUrl.isNullOrEmpty()) backUrl else null,
                if (orderConfirmation.isRenewable && orderConfirmation.isAutoRenewal) "yes" else null,
                orderConfirmation.reminderDelay
            )
    }

    /** @param orderConfirmation
     * @param psp
     * @param appEnv
     */
    suspend fun confirmThirdPartyPaymentOrderSuspend(
        orderConfirmation: OrderConfirmationJson,
        psp: String,
        appEnv: String?,
        force: Boolean,
        frontUrl: String?,
        backUrl: String?
    ): Response<SwishPaymentResponse> {
        // Same mapping as confirmThirdPartyPaymentOrder but without the reminder delay, and the
        // response is read as SwishPaymentResponse.
        return this.getInstance(getBaseUrlForConfirmation(orderConfirmation))
            .confirmThirdPartyPaymentOrderSuspend(
                orderConfirmation.orderId,
                if (force) "yes" else null,
                psp,
                appEnv,
                if (!frontUrl.isNullOrEmpty()) frontUrl else null,
                if (!backUrl.isNullOrEmpty()) backUrl else null,
                if (orderConfirmation.isRenewable && orderConfirmation.isAutoRenewal) "yes" else null
            )
    }

    /**
     * Top-up variant of the third-party confirmation: the caller supplies the platform and the
     * short order id directly, and the renewal argument is always null since there is no
     * OrderConfirmationJson to read it from.
     */
    suspend fun confirmTopUpThirdPartySuspend(
        orderPlatform: String,
        shortOrderId: String,
        psp: String,
        appEnv: String?,
        force: Boolean,
        frontUrl: String?,
        backUrl: String?,
    ): Response<SwishPaymentResponse> {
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

    /**
     * Worked case: the password pw is the UTF-8 bytes 0x70 0x77, which Base64 encodes to cHc=; a
     * null password stays null. The customer is posted through a RestApi from getInstance on the
     * localized URL rather than through localizedRestApi.
     */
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

    /**
     * The service takes the token first and the customer second, the reverse of this method's
     * parameters; createGoogleCustomer below does the same.
     */
    suspend fun createFacebookCustomer(customer: CustomerModel, facebookToken: String): Response<CustomerModel> {
        return getInstance(localizedBaseUrl).createFacebookCustomer(facebookToken, customer)
    }

    suspend fun createGoogleCustomer(customer: CustomerModel, googleToken: String): Response<CustomerModel> {
        return getInstance(localizedBaseUrl).createGoogleCustomer(googleToken, customer)
    }

    /**
     * Returns an unexecuted Retrofit Call, so the caller decides between execute and enqueue.
     */
    fun createOrUpdateNote(orderId: String, note: Note): Call<Note> {
        return localizedRestApi.createOrUpdateNote(orderId, note)
    }

    /**
     * The callback URL is the localized base URL plus tm/, the build's trademark id,
     * /customer/v2/, the cart id and a slash; for trademark 7 and cart c1 it ends in
     * tm/7/customer/v2/c1/. The body also fixes the catalog to billingCatalog and the channel to
     * android, and the action sent is create.
     */
    suspend fun createOrderCart(cart: String, deliveryAddress: AddressModel?, storeDeliveryAddress: Boolean?): Response<OrderConfirmationJson> {
        val callbackUrl: String = localizedBaseUrl + "tm/${BuildConfig.TRADEMARK_ID}/customer/v2/$cart/"
        val orderCreateBody = OrderCartCreateBody("billingCatalog", "android", callbackUrl, deliveryAddress, storeDeliveryAddress)
        return localizedRestApi.createOrderCart(orderCreateBody, "create")
    }

    /**
     * isForce becomes yes or no, and the platform picks the datacenter.
     */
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
     * Same Base64 rule as createEmailCustomer, but through localizedRestApi and under a parent
     * account id.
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

    /**
     * The service takes the bookmark id as text, so the Int is converted here.
     */
    suspend fun deleteBookmark(customerId: String, bookmarkId: Int): Response<Unit> {
        return localizedRestApi.deleteBookmark(customerId, bookmarkId.toString())
    }

    /**
     * Returns an unexecuted Call, like createOrUpdateNote.
     */
    fun deleteNote(orderId: String): Call<Void> {
        return localizedRestApi.deleteNote(orderId)
    }

    /**
     * Unlike the other payment account calls, this one goes through baseURLRestApi, the client for
     * the default datacenter.
     */
    suspend fun deletePaymentAccount(uid: String, isForce: Boolean, isRegistrationRefund: Boolean): Response<Void> {
        return baseURLRestApi.deletePaymentAccount(uid, isForce, isRegistrationRefund)
    }

    suspend fun deleteVehicleSuspend(customerId: String, vehicleId: Int): Response<Unit> {
        return localizedRestApi.deleteVehicleSuspend(customerId, vehicleId)
    }

    /**
     * Builds the 3-D Secure accept, decline and exception URLs from fixed templates with the order
     * id in place of %s, then the same confirm request as the reservation path with force off. The
     * request goes to localizedRestApi, not to the confirmation's platform.
     */
    suspend fun confirmEvOrder(
        paymentMethodModel: PaymentMethodModel,
        secureV2Params: SecureV2Params,
        orderConfirmation: ConfirmationModel,
    ): Response<OrderConfirmationJson> {
        val orderId = orderConfirmation.orderId
        val authSuccess = "http://payments.example/payment/cc3dsecure/accept/%s/europe".format(orderId)
        val authFail = "http://payments.example/payment/cc3dsecure/decline/%s/europe".format(orderId)
        val authError = "http://payments.example/payment/cc3dsecure/exception/%s/europe".format(orderId)
        // simplePayUrl and alert request keep their default values
        val request = getOrderConfirmRequest(
                paymentMethodModel, orderConfirmation, false,
                secureV2Params = secureV2Params, threeDSecureAcceptUrl = authSuccess, threeDSecureDeclineUrl = authFail, threeDSecureExceptionUrl = authError
            )
        return localizedRestApi.evConfirmOrder(orderId, request)
    }

    /**
     * The platform comes from the order's area, but the body is evOrder, so order supplies only
     * the routing here; isForce becomes yes or no.
     */
    suspend fun evOrderCreate(
        order: Order,
        isForce: Boolean,
        evOrder: EvOrderDataRequest
    ): Response<OrderConfirmationJson> {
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
        // The 3-D Secure callbacks use the same templates as confirmEvOrder.
        val orderId = orderConfirmation.orderId
        val authSuccess = "http://payments.example/payment/cc3dsecure/accept/%s/europe".format(orderId)
        val authFail = "http://payments.example/payment/cc3dsecure/decline/%s/europe".format(orderId)
        val authError = "http://payments.example/payment/cc3dsecure/exception/%s/europe".format(orderId)

        // A payment method with a uid is a saved one: the server gets its alias id, and the masked
        // PAN, card type and token are withheld. A new card without uid sends those card fields
        // with a null alias id. pspId is sent in both cases.
        val finePayAtAXRegistered = paymentMethodModel?.uid != null

        // Routed by getBaseUrlForConfirmation, so fines without a platform of their own go to the
        // europe entry.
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

    /**
     * Sent with the action create on the localized client; the FineOrderConfirmation it returns is
     * later routed to the europe entry by getBaseUrlForConfirmation.
     */
    suspend fun fineOrderCreateJson(orderRequest: FinesOrderRequestData): Response<FineOrderConfirmation> {
        return localizedRestApi.fineOrderCreate("create", orderRequest)
    }

    /**
     * The wallet token, card type, masked PAN and psp are passed through unchanged; no payment
     * method model or 3-D Secure fields are involved.
     */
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

    /**
     * The session mode's toString is the only filter, sent under the key tab.
     */
    suspend fun getAllOrders(parkingMode: ParkingSessionMode): Response<List<SearchOderItemJson>> {
        return localizedRestApi.getAllOrders(mapOf("tab" to parkingMode.toString()))
    }

    suspend fun getArriveData(orderId: String): Response<ArriveDataClass> {
        return localizedRestApi.getArriveData(orderId)
    }

    suspend fun getBillingAccount(customerId: String): Response<List<BillingAccount>> {
        return localizedRestApi.getBillingAccount(customerId)
    }

    /**
     * Returns the decoded list rather than a Response, so an HTTP error status surfaces as an
     * exception from Retrofit.
     */
    suspend fun getBookmarks(customerId: String): List<Bookmark> = localizedRestApi.getBookmarks(customerId)

    // API calls that wrap the REST service interfaces, plus the helpers that build
    // and return the client.
    // Members used here that are declared elsewhere in the class:
    //   private fun getContext(): Context?
    //   private fun createClientBuilder(context: Context): OkHttpClient.Builder
    //   fun buildClient(baseURL: String, needJwtAuth: Boolean, alternativeAuthorization: String?, callAdapterFactory: CallAdapter.Factory?, needThreatMetrix: Boolean): Retrofit
    //   protected lateinit var webSiteBaseUrl: String

    suspend fun getJwt(grantType: String, username: String, password: String, clientId: String, clientSecret: String): Response<JwtResponse?>? {
        // With needJwtAuth false and no alternative value this client has no AuthInterceptor; its
        // cache key ends with a minus sign and no suffix, the same key the other getJwt overload
        // uses.
        val restApi = getInstance(
            localizedBaseUrl, needJwtAuth = false
        )
        return restApi.getJwt(grantType, username, password, clientId, clientSecret)
    }

    suspend fun getCustomerAfterLogin(login: String): Response<CustomerModel?>? = localizedRestApi.getCustomer(login)

    /**
     * Runs against the website base URL; replace maps zh-rHK to HK, while fr or en-GB pass through
     * unchanged. The current time in milliseconds is sent with each request, and the app target
     * type is derived from the application id.
     */
    suspend fun getCountries(countryCode: String): Response<List<Country>?>? {
        val restApi = getInstance(webSiteBaseUrl, needThreatMetrix = false)
        val timestamp = Date().time
        return restApi.getCountries(countryCode.replace("zh-rHK", "HK"), timestamp, UiParamsInitializer.AppTargetType.initWithApplicationId(
            BuildConfig.APPLICATION_ID
        ).toString())
    }

    suspend fun getCartList(customerId: String): Response<List<Cart?>?>? = localizedRestApi.getCartList(customerId)

    suspend fun getInvoiceList(pageIndex: Int, pageSize: Int): Response<List<InvoiceModel?>?>? = localizedRestApi.getInvoiceList(
        pageIndex, pageSize)

    suspend fun getOrderById(orderId: String): Response<OrderConfirmationJson>? = localizedRestApi.getOrderById(orderId)

    suspend fun getFineResponse(orderId: String): Response<FineOrderConfirmation?>? = localizedRestApi.getFineResponse(orderId)

    /**
     * Builds the lines request from the viewport; LinesRequest takes time, minLat, minLon, maxLat,
     * maxLon in that order, while this method receives the maximum values first.
     */
    suspend fun getLines(maxLat: Double, maxLon: Double, minLat: Double, minLon: Double, time: String): Response<LinesResult?>? {
        // Client on parkingPressureLink with countryCode as its Authorization value and
        // needJwtAuth true, so AuthInterceptor is constructed with that value.
        val restApi: RestApi = getInstance(
            parkingPressureLink, callAdapterFactory = null, needJwtAuth = true, alternativeAuthorization = countryCode
        )
        val linesRequest = LinesRequest(time, minLat, minLon, maxLat, maxLon)
        var response = restApi.getLines(linesRequest)
        // On 401, retry once against the URL of the rejected request
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED){
            // raw().request is the request OkHttp finally sent, after any redirects were followed,
            // so the retry targets that final URL.
            val url: String = response.raw().request.url.toString()
            response = restApi.getLines(url)
        }
        // Whatever the retry returns is handed back, including a second 401.
        return response
    }

    /**
     * Builds the hosted card form request for the customer's payment service provider. The !!
     * calls throw NullPointerException when the provider lacks a base URL, API key or context id,
     * or when the weak Context is gone.
     */
    suspend fun getEagleHtmlResponse(
        repository: FlowbirdRepository,
        paymentServiceProvider: PaymentServiceProvider
    ): Response<EagleHtmlResponse?>? {
        val customer = repository.accountRepository.getCurrentCustomer()
        // Without a current customer the short id falls back to an empty string.
        val customerId = customer?.customerShortId ?: ""
        val baseUrl = paymentServiceProvider.getBaseUrl()
        val restApi = getInstance(baseUrl!!)
        val apiKey = paymentServiceProvider.getApiKey()!!
        val contextId = paymentServiceProvider.getEagleContextId()!!
        val apiUrl = getContext()!!.getString(R.string.apiUrl)
        val paymentRedirectionUrl = getContext()!!.getString(R.string.paymentRedirectionUrl)
        // The return URL is the apiUrl resource followed directly by the paymentRedirectionUrl
        // resource.
        val returnUrl: String = apiUrl + paymentRedirectionUrl
        // The customer short id fills both the reference and the parking order reference; the
        // client reference is empty.
        val data = ReferencesData(customerId, referenceParkingOrderId = customerId, referenceClientId = "")
        val currentCustomer = repository.accountRepository.getCurrentCustomer()
        // The customer's language when a customer is present, otherwise the device locale's
        // language code, such as fr.
        val language = currentCustomer?.getLanguage(getContext()!!) ?: Locale.getDefault().language
        val contextData = EagleContextData(viewType = "", language = language)
        val requestBody = EagleRequestBody(returnUrl, data, contextData)
        return restApi.getEagleHtmlResponse(apiKey, contextId, requestBody)
    }

    /**
     * Requests a session with payment type PAYPAL and an empty order id, using the same provider
     * URL, key and context id as getEagleHtmlResponse and throwing the same way when any of them
     * is null.
     */
    suspend fun getEaglePaypalClientToken(paymentServiceProvider: PaymentServiceProvider): Response<EagleSessionRequestBody?>? {
        val baseUrl = paymentServiceProvider.getBaseUrl()
        val restApi = getInstance(baseUrl!!)
        val apiKey = paymentServiceProvider.getApiKey()!!
        val contextId = paymentServiceProvider.getEagleContextId()!!
        val paymentType = "PAYPAL"
        val paypalData = PayPalObj(orderId = "")
        val agreementData = EaglePayPalData(paypal = paypalData)
        val requestBody = EagleSessionRequestBody(paymentType, agreementData)
        return restApi.getEaglePaypalClientToken(apiKey, contextId, requestBody)
    }

    /**
     * Collects the extension parameters for the tariff request on the default datacenter. A
     * missing plate is sent as an empty string, the start time is converted to UTC and formatted
     * in the server pattern, and the short order id is used whenever getShortId finds one.
     */
    suspend fun getExtendedTariffs(parkFacilityId: String, posNumber: String, extendData: OrderExtendData): Response<TariffRemote?>? {
        val restApi = baseURLRestApi
        val userType = extendData.userType
        val vehiclePlate = extendData.vehiclePlate ?: ""
        val startTime = extendData.startTime.toUTC().formatToServerPattern()
        val duration = extendData.duration.toServerFormatString()
        val parkingAmount = extendData.parkingAmount
        val shortId = getShortId(extendData.orderId)
        val shortOrderId = shortId ?: extendData.orderId
        // No free duration becomes PT0S, the ISO-8601 form of a zero duration.
        val freeDuration = extendData.freeDuration?.toServerFormatString() ?: "PT0S"
        return restApi.getTariffsExtended(parkFacilityId, posNumber, userType, vehiclePlate, startTime, duration, parkingAmount, shortOrderId, freeDuration)
    }

    /**
     * Returns null instead of the Response when the HTTP status is not successful; network and
     * parsing failures still throw.
     */
    suspend fun getLatLonGroupsAndPoses(
        distance: Double,
        latitude: Double,
        longitude: Double,
        parkFacilityCode: Int?,
        language: String?
    ): Response<PosesAndGroupsResult>? {
        val response = baseURLRestApi.getPndGroupsAndPoses(distance, latitude, longitude, parkFacilityCode, language, null)
        return if (response.isSuccessful) response else null
    }

    fun getNote(orderId: String): Call<Note?> = localizedRestApi.getNote(orderId)

    suspend fun getListOfVenues(parkFacilityId: String): Response<List<Venue>?>? = baseURLRestApi.getListOfVenues(parkFacilityId)

    /**
     * Unexecuted Call; a null date is sent as null instead of a formatted string.
     */
    fun getListOfEvents(
            parkFacilityId: String,
            venueId: Int?,
            date: LocalDateTime?,
            pageSize: Int,
            page: Int,
            nameFilter: String?
    ): Call<List<Event>?> = baseURLRestApi.getListOfEvents(parkFacilityId, venueId, if (date != null) date.formatToServerPattern() else null, pageSize, page, nameFilter)

    /**
     * The service takes uid first, then the page index and size, unlike this method's parameter
     * order.
     */
    suspend fun getOperationList(
        pageIndex: Int,
        pageSize: Int,
        uid: String,
        operationType: EPurseOperationType?
    ): Response<List<EPurseOperationModel?>?>? = localizedRestApi.getOperationList(uid, pageIndex, pageSize, operationType)

    suspend fun getParkFacilities(isWithEventReservationActive: Boolean?): Response<List<group.flowbird.mpp.model.pojo.map.ParkFacility>> =
        baseURLRestApi.searchParkFacilities(isWithEventReservationActive)

    suspend fun getLegalEntity(legalEntityId: String): Response<LegalEntity?>? = localizedRestApi.getLegalEntity(legalEntityId)

    suspend fun getGPassData(orderId: String): Response<GPassData?>? = localizedRestApi.getGPassData(orderId)

    suspend fun getOrderDetails(orderId: String): Response<OrderDetails?>? = localizedRestApi.getOrderDetails(orderId)
    suspend fun getInvoicePDF(invoiceID: String): Response<ResponseBody?>? = localizedRestApi.getInvoicePDF(invoiceID)

    /**
     * Instantiate all Flowbird Api
     * Used to call all Flowbird endPoints service
     *
     * Nothing is cached: every call builds a new Retrofit client and RestApi proxy. Callers that
     * reuse one should keep the result.
     *
     * @param baseURL
     * @return the [RestApi]
     */
    fun getInstance(
        baseURL: String,
        callAdapterFactory: CallAdapter.Factory? = null,
        needJwtAuth: Boolean = true,
        alternativeAuthorization: String? = null,
        needThreatMetrix: Boolean = false
    ): RestApi = buildClient(
        baseURL,
        needJwtAuth,
        alternativeAuthorization,
        callAdapterFactory,
        needThreatMetrix
    ).create(RestApi::class.java)

    /**
     * Bare client with timeouts, redirects and pinning only, none of the interceptors, and not
     * stored in clientCache; both token refresh paths use it.
     */
    fun getOkHttpClient(context: Context): OkHttpClient = createClientBuilder(context).build()

    /**
     * Joins the type codes with Kotlin's default separator, a comma and a space, so two types card
     * and iban give card, iban. A null array gives null, and an empty array gives an empty string.
     */
    private fun joinPaymentMethodTypes(listOfPaymentMethod: Array<PaymentMethodType>?) =
        listOfPaymentMethod?.joinToString { paymentMethodType ->
            paymentMethodType.type
        }

    protected fun getBaseUrl(): String = baseUrl

    protected fun getLocalizedBaseUrl(): String = localizedBaseUrl

    /**
     * Appends tm/, the build's trademark id and /unionpay/ to the default baseUrl, which ends with
     * a slash since Retrofit is built on it.
     */
    fun getUnionPaytUrl(): String = getBaseUrl() + "tm/${BuildConfig.TRADEMARK_ID}/unionpay/"

    /**
     * Fetches the park facilities that support FPS payment.
     */
    suspend fun getParkFacilityWithFPSPayment(): Response<List<ParkFacility>> =
        baseURLRestApi.getParkFacility(true)

    /**
     * Passes every argument unchanged to the localized client; null arguments stay null.
     */
    suspend fun getParkingOptions(
        parkFacilityId: String,
        pndNumber: String,
        language: String,
        plate: String?,
        vehicleCategory: String?,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): Response<ParkingOptionsRemote> =
        localizedRestApi.getParkingOptions(
            parkFacilityId,
            pndNumber,
            language,
            plate,
            vehicleCategory,
            startTime,
            space,
            noParkingRightsCheck
        )

    /**
     * The PayEx calls use a client bound to the given URL with a bearer token.
     */
    suspend fun getPayExCardData(
        url: String,
        accessToken: String
    ): Response<PayExPaidRespModel> =
        getInstance(
            url,
            alternativeAuthorization = "Bearer $accessToken"
        ).getPayExCardData(url)

    /**
     * Bound to url with a bearer Authorization value; only paymentId is passed on to the service
     * method.
     */
    suspend fun getPayExVerificationState(
        url: String,
        accessToken: String,
        paymentId: String
    ):
            Response<PayExPaymentVerifyRespModel> =
        getInstance(
            baseURL = url,
            alternativeAuthorization = "Bearer $accessToken",
        ).getPayExVerificationState(paymentId)

    suspend fun getPaymentAccount(
        uid: String,
        params: Map<String, String>
    ): Response<PaymentMethodModel> =
        localizedRestApi.getPaymentMethod(uid, params)

    /**
     * The required classes are flattened by joinPaymentMethodTypes before the call, so a null
     * array sends null.
     */
    suspend fun getPaymentMethodsSuspend(
        customerId: String,
        recipient: String?,
        requiredClasses: Array<PaymentMethodType>?,
        withNotValid: Boolean?
    ): Response<List<PaymentMethodModel>> {
        val paymentMethodTypes = joinPaymentMethodTypes(requiredClasses)
        return localizedRestApi.getPaymentMethodsSuspend(
            customerId,
            recipient,
            paymentMethodTypes,
            withNotValid
        )
    }

    /**
     * favouriteCountryCode!! throws NullPointerException for a customer without a favourite
     * country.
     */
    suspend fun getPaymentServiceProvider(
        paymentSystemProviderName: String,
        customerModel: CustomerModel
    ): Response<PaymentServiceProvider> =
        baseURLRestApi.getPaymentServiceProvider(
            pspName = paymentSystemProviderName,
            countryCode = customerModel.favouriteCountryCode!!
        )

    /**
     * Looks up one POS number inside a facility: distance and coordinates are null and the POS
     * number goes last, the reverse of getLatLonGroupsAndPoses. Unlike that method, this one
     * returns the Response even when it is not successful.
     */
    suspend fun getPos(
        parkFacilityId: Int,
        pndNumber: String,
        language: String?
    ): Response<PosesAndGroupsResult> =
        baseURLRestApi.getPndGroupsAndPoses(
            null,
            null,
            null,
            parkFacilityId,
            language,
            pndNumber
        )

    suspend fun getPosByNumber(parkFacilityId: String, pndNumber: String): Response<Pos> =
        localizedRestApi.getPosByNumber(parkFacilityId, pndNumber)

    /**
     * The bounds become a query map from the north-east latitude and longitude, then the
     * south-west ones, each as Double.toString text such as 48.85.
     */
    suspend fun getPosOccupancy(
        latLngBounds: LatLngBounds,
        parkFacilityId: String
    ): Response<ArrayList<PosOccupancy>> {
        return baseURLRestApi.getPosOccupancy(
            OccupancyModel(
                latLngBounds.northeast.latitude.toString(),
                latLngBounds.northeast.longitude.toString(),
                latLngBounds.southwest.latitude.toString(),
                latLngBounds.southwest.longitude.toString()
            ).getQueryMap(),
            parkFacilityId
        )
    }

    suspend fun getPoses(
        distance: Double,
        latitude: Double,
        longitude: Double,
        language: String?
    ): Response<List<Pos>> =
        baseURLRestApi.getPndPoses(
            distance,
            latitude,
            longitude,
            language
        )

    suspend fun getPosesByCountry(
        posNumber: String,
        country: String
    ): Response<List<Pos>> =
        baseURLRestApi.getPosesByCountry(posNumber, country)

    /**
     * Same service method as getPosesByZoneId; here the zone id is null and the class name is set.
     */
    suspend fun getPosesByClass(parkCode: Int, className: String, language: String?):
            Response<List<Pos>> =
        baseURLRestApi.getPosesByClass(null, parkCode, className, language)

    /**
     * Here the class name is null and the zone id fills the first argument.
     */
    suspend fun getPosesByZoneId(parkCode: Int, zoneId: Int, language: String?):
            Response<List<Pos>> =
        baseURLRestApi.getPosesByClass(zoneId, parkCode, null, language)

    suspend fun getPostCode(
        country: String,
        zipCode: String?,
        streetNumber: String?
    ): Response<PostCodeResponse> =
        localizedRestApi.getPostCode(country, zipCode, streetNumber)

    suspend fun getProductOrderList(
        language: String
    ): Response<ArticlesProductOrder> =
        localizedRestApi.getProductOrderList(language)

    /**
     * Fetches the PSP details for the customer's favourite country.
     */
    suspend fun getPspDetails(
        pspIds: String,
        customerModel: CustomerModel
    ): Response<List<DefaultPaymentMethod>> =
        localizedRestApi.getPspDetails(pspIds, customerModel.favouriteCountryCode!!)

    suspend fun getRatePlans(language: String, discountCode: String?): Response<RatePlanModel> =
        localizedRestApi.getRatePlans(language, discountCode)

    /**
     * The fixed arguments US and json follow the time range; eventId defaults to null for a plain
     * reservation search.
     */
    suspend fun getReservationItem(
        distance: Double,
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        posNumber: String,
        eventId: Int? = null
    ): Response<List<Pos>> =
        baseURLRestApi.getReservationItem(
            distance,
            latitude,
            longitude,
            startTime,
            endTime,
            "US",
            "json",
            posNumber,
            eventId
        )

    /**
     * Fixed arguments us and json; parkFacilityCode is placed right after the time range, although
     * it is the last parameter of this method.
     */
    suspend fun getReservationItems(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        count: Int,
        distance: Double,
        eventId: Int?,
        parkFacilityCode: Int?
    ): Response<List<Pos>> =
        baseURLRestApi.getReservationItems(
            latitude,
            longitude,
            startTime,
            endTime,
            parkFacilityCode,
            count,
            distance,
            "us",
            "json",
            eventId
        )

    /**
     * Same arguments as getReservationItems on the grouped endpoint, but a non-successful status
     * gives null instead of the Response.
     */
    suspend fun getReservationItemsWithGroups(
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        count: Int,
        distance: Double,
        eventId: Int?,
        parkFacilityCode: Int?
    ): Response<PosesAndGroupsResult>? {
        val response = baseURLRestApi.getReservationItemsWithGroups(
            latitude,
            longitude,
            startTime,
            endTime,
            parkFacilityCode,
            count,
            distance,
            "us",
            "json",
            eventId
        )

        return if (response.isSuccessful) {
            response
        } else {
            null
        }
    }

    /**
     * Uses a client bound to the payment service provider's own base URL.
     */
    suspend fun getSavedEagleCard(
        transactionId: String,
        paymentServiceProvider: PaymentServiceProvider
    ): Response<EagleCardResponse> {
        // Reads the provider's properties directly and throws NullPointerException when the base
        // URL, API key or context id is missing.
        val eagleCardBaseUrl = paymentServiceProvider.baseUrl!!
        return getInstance(eagleCardBaseUrl).getSavedEagleCard(
            basicAuth = paymentServiceProvider.apiKey!!,
            headerEagleId = paymentServiceProvider.eagleContextId!!,
            serialNumber = transactionId
        )
    }

    suspend fun getSpaceNumbers(parkFacilityId: String, pndNumber: String): Response<SpacesList> =
        baseURLRestApi.getSpaceNumbers(parkFacilityId, pndNumber)

    /**
     * An empty start time is sent as null, just like a null one.
     */
    suspend fun getTariffs(
        facilityId: String,
        posId: String,
        userType: String,
        plate: String?,
        startTime: String?
    ): Response<TariffRemote> =
        baseURLRestApi.getTariffSteps(
            facilityId,
            posId,
            userType,
            plate,
            if (startTime.isNullOrEmpty().not()) startTime else null
        )

    /**
     * The requested field list is fixed to parkFacility, car and paymentMethod.
     */
    suspend fun getTicketSearchFields(login: String): Response<SearchFields> =
        baseURLRestApi.getTicketSearchFields(login, "parkFacility,car,paymentMethod")

    suspend fun getTrademark(): Response<Trademark> =
        baseURLRestApi.getTrademark()

    suspend fun getTransactionStatus(orderId: String):
            Response<TransactionStatus> =
        localizedRestApi.getTransactionStatus(orderId)

    suspend fun getVehicles(
        login: String,
        page: Int,
        count: Int? = null,
        query: String? = null
    ): Response<List<IdentifiedVehicle>> =
        localizedRestApi.getVehicles(login, query, page, count)

    suspend fun getVersion(): Response<AppVersions> =
        baseURLRestApi.getVersion()

    /**
     * Reads the stored access token from the preferences returned by getParkeonSharedPreference;
     * when none is stored, an empty string is sent.
     */
    suspend fun getWebAuthorization(context: Context): Response<WebAuth> {
        val encryptedSharedPreferences = context.getParkeonSharedPreference()
        val token = encryptedSharedPreferences.getString("access_token", null) ?: ""
        val credentialsKeeper = CredentialsKeeper(context)
        val socialAuthData =
            credentialsKeeper.getSocialAuthData(credentialsKeeper.getSocialAuthType())
        // Unlike the other getInstance calls, this one passes needJwtAuth = false,
        // and authorizes with the stored social auth data rather than a bearer token.
        return getInstance(
            webSiteBaseUrl,
            needJwtAuth = false,
            alternativeAuthorization = socialAuthData
        ).getWebAuthorization(
            token
        )
    }

    /**
     * Same bounds mapping as getPosOccupancy, for zones instead of POSes.
     */
    suspend fun getZoneOccupancy(
        latLngBounds: LatLngBounds,
        parkFacilityId: String
    ): Response<ArrayList<ZoneOccupancy>> {
        return baseURLRestApi.getZoneOccupancy(
            OccupancyModel(
                latLngBounds.northeast.latitude.toString(),
                latLngBounds.northeast.longitude.toString(),
                latLngBounds.southwest.latitude.toString(),
                latLngBounds.southwest.longitude.toString()
            ).getQueryMap(),
            parkFacilityId
        )
    }

    suspend fun googleLogin(googleToken: String): Response<CustomerModel>? {
        return baseURLRestApi.googleLogin(googleToken)
    }

    /**
     * These head calls return Response of Void, so only the status code carries the answer.
     */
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
     * Order matters: the Context must be stored before initConfig, whose initLocalizedBaseUrl
     * builds a client that dereferences it, and initRest runs last because it clears clientCache
     * and needs baseUrl from initConfig.
     */
    fun init(context: Context) {
        setContext(context)
        initConfig(context)
        initRest()
    }

    /**
     * Returns the decoded confirmation rather than a Response, so an HTTP error status is thrown
     * by Retrofit.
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

    /**
     * Returns an unexecuted Call on the platform's datacenter.
     */
    fun initExtendReservation(orderId: String, orderExtendDoc: String, platform: String?): Call<OrderConfirmationJson> {
        return getInstance(getUrlForPlatform(platform)).initExtendReservation(orderId, orderExtendDoc)
    }

    /**
     * The platform is lowercased before the lookup, so Europe and europe both select the europe
     * entry, and anything else falls back to defaultLocalizedBaseUrl. localizedRestApi is rebuilt
     * on every call; requests already made through the old instance carry on.
     */
    fun initLocalizedBaseUrl(platform: String) {
        localizedBaseUrl = Caller.DATA_CENTER_URL_MAP[platform.lowercase()] ?: defaultLocalizedBaseUrl
        localizedRestApi = getInstance(localizedBaseUrl)
    }

    /**
     * Clearing the cache forces new OkHttp clients, so a changed certificatePinningActive or
     * baseUrl applies to every later getInstance call; localizedRestApi keeps the client it was
     * built with until initLocalizedBaseUrl runs again.
     */
    fun initRest() {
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

    /**
     * Sends no card or browser fields, only force, the reminder, the default payment flags and the
     * alert proposals.
     */
    suspend fun billingAccountConfirm(
        orderConfirmation: ConfirmationModel,
        alertProposals: AlertRequest?,
        force: Boolean,
        isReminderRecurrent: Boolean
    ): Response<OrderConfirmationJson>? {
        // An empty reminder delay counts as none. With delay PT15M and isReminderRecurrent true,
        // reminderDelay is null and reminderDelayMoved is PT15M; with it false the two swap.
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

    /**
     * Card confirmation with 3-D Secure callback URLs built from fixed templates with the order
     * id. An explicit reminderDelay wins; without it, the confirmation's own delay is used only
     * when its last parking ticket response has alerts.
     */
    suspend fun orderConfirmation3DSecureCall(
        paymentMethodModel: PaymentMethodModel?,
        orderConfirmation: ConfirmationModel,
        alerts: AlertRequest?,
        reminderDelay: String?,
        isForce: Boolean,
        secureV2Params: SecureV2Params
    ): Response<Any>? {
        val orderId = orderConfirmation.orderId
        val acceptUrl = String.format("http://payment.example/payment/cc3dsecure/accept/%s/europe", orderId)
        val declineUrl = String.format("http://payment.example/payment/cc3dsecure/decline/%s/europe", orderId)
        val errorUrl = String.format("http://payment.example/payment/cc3dsecure/exception/%s/europe", orderId)
        val reminderNotificationDelay = reminderDelay ?: (orderConfirmation as? OrderConfirmationJson)?.let {
            if (it.lastParkingTicketResponse?.alerts.isNullOrEmpty())
                null
            else it.reminderDelay
        }

        // With a saved payment method, where uid is set, only the account id is sent; a new card
        // sends its masked PAN, card type and token with a null account. The redirect URL is added
        // only when the method's psp is simplepay.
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

    /**
     * Plain create with force off and noParkingRightsCheck null.
     */
    suspend fun orderCreate(order: Order): Response<OrderConfirmationJson>? {
        return orderCreate(order, false, null)
    }

    /**
     * Creates an order from a saved bookmark; force becomes yes or no and the bookmark id is sent
     * as text.
     */
    suspend fun orderCreateBookmark(userId: String, bookmarkId: Int, force: Boolean): Response<OrderConfirmationJson>? {
        return localizedRestApi.orderCreateBookmark(userId, bookmarkId.toString(), if (force) "yes" else "no")
    }

    suspend fun orderCreateBookmarkWithNewVehicle(userId: String, bookmarkId: Int, vehicle: OrderVehicleObj): Response<OrderConfirmationJson>? {
        return localizedRestApi.orderCreateBookmarkWithNewVehicle(userId, bookmarkId.toString(), vehicle)
    }

    /**
     * Before sending, the order's document is updated in place with a park facility URL from the
     * default baseUrl, tm/, the trademark, /parkFacility/v1/, the park code and a slash; trademark
     * t and code 12 give a URL ending in tm/t/parkFacility/v1/12/. The caller's Order is changed
     * by this call.
     */
    suspend fun orderCreateForPlatform(
        order: Order,
        isForce: Boolean,
        trademark: String?,
        parkCode: Long?,
        platform: String?,
        noParkingRightsCheck: Boolean?
    ): Response<OrderConfirmationJson>? {
        order.updateParkFacility(baseUrl + "tm/" + trademark + "/parkFacility/v1/" + parkCode + "/")
        return getInstance(getUrlForPlatform(platform)).orderCreateForPlatform(
            "create",
            if (isForce) "yes" else "no",
            null,
            XhtmlUtils.documentToString(order.documentRef),
            noParkingRightsCheck
        )
    }

    /**
     * Unlike orderCreate, the serialized document is passed on without !!, and the short id of an
     * existing confirmation can be given.
     */
    suspend fun orderCreateSuspend(order: Order, orderConfirmationShortId: String?, force: Boolean, noParkingRightsCheck: Boolean?): Response<OrderConfirmationJson>? {
        return getInstance(getBaseUrlForOrder(order)).orderCreateSuspend(
            orderConfirmationShortId,
            if (force) "yes" else "no",
            mode = "create",
            documentRef = XhtmlUtils.documentToString(order.documentRef),
            noParkingRightsCheck = noParkingRightsCheck
        )
    }

    /**
     * ADD is chosen only when both the given name and the family name on the account are empty; if
     * either is present the patch is REPLACE.
     */
    suspend fun patchBillingAccount(billingAccount: BillingAccount, firstName: String, lastName: String): Response<BillingAccount>? {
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

    /**
     * The patch list comes from PatchReqModel.initSetPushTokenJson.
     */
    suspend fun patchCustomerPushToken(customerId: String, newPushToken: String): Response<CustomerModel> {
        val fields = PatchReqModel.initSetPushTokenJson(newPushToken)
        return localizedRestApi.patchCustomerSuspend(customerId, fields)
    }

    /**
     * The patch is keyed by the customer's login and built from notificationData for that
     * customer.
     */
    suspend fun patchCustomerReminders(customer: CustomerModel, notificationData: AccountNotificationData): Response<CustomerModel>? {
        return localizedRestApi.patchCustomerSuspend(customer.login, notificationData.getPatchData(customer))
    }

    suspend fun patchPaymentMethod(uid: String, patch: List<PatchReqModel>) = localizedRestApi.updatePayment(uid, patch)

    /**
     * A single replace operation on the path /ratePlanId.
     */
    suspend fun patchSubscriptionRatePlan(subscriptionId: String, ratePlanId: String): Response<SubscriptionRatePlanResponse> {
        val patch = arrayListOf(PatchReqModel(PatchOperation.REPLACE.toString(), "/ratePlanId", ratePlanId))
        return localizedRestApi.patchSubscriptionRatePlan(subscriptionId, patch)
    }

    suspend fun payPalOrderConfirm(orderConfirmation: OrderConfirmationJson, paymentToken: String, paymentMethod: String, psp: String, force: Boolean): Response<OrderConfirmationJson> {
        val restApi = getInstance(getBaseUrlForConfirmation(orderConfirmation))
        return restApi.payPalOrderConfirm(
                orderConfirmation.orderId,
                paymentToken,
                paymentMethod,
                psp,
                if (force) "yes" else "no")
    }

    suspend fun performIBAN(paymentMethodModel: PaymentMethodModel) = baseURLRestApi.performIBAN(paymentMethodModel)

    /**
     * Bound to url with the bearer token; the same url is also passed to the service call with the
     * optional body.
     */
    suspend fun postPayExPaymentVerificationParams(url: String, accessToken: String, body: PayExPaymentReqModel?): Response<PayExPaymentVerifyRespModel> {
        return getInstance(
            baseURL = url,
            alternativeAuthorization = "Bearer $accessToken"
        ).postInitCardFormParams(
            url,
            body
        )
    }

    /**
     * The RxJava2 adapter lets the service return an Observable; it sits on the Retrofit builder
     * only, so the cached OkHttpClient for the localized URL is shared with the other calls.
     */
    fun putBookmark(customerId: String, request: CreateBookmarkRequest): Observable<Bookmark> {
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

    /**
     * The access token is removed from a copy of the parameters so it travels only in the
     * Authorization header, leaving the caller's map unchanged. The remaining entries are sent as
     * queries against simplePayUrl, whose base gets a trailing slash.
     */
    suspend fun requestSimplePayTransaction(simplePayUrl: String, params: Map<String, String>): Response<SimplePayTransaction> {
        val paramsNew = params.toMutableMap()
        val accessToken = paramsNew.remove("accessToken")
        return getInstance(
            "$simplePayUrl/",
            alternativeAuthorization = "Bearer $accessToken"
        ).requestSimplePayTransaction(
            url = simplePayUrl,
            queries = paramsNew
        )
    }

    /**
     * Unlike requestSimplePayTransaction, only entityId is taken from params for the request; the
     * access token becomes the bearer Authorization and checkoutId is the relative URL.
     */
    suspend fun requestSimplePayTransactionStatus(oppUrl: String, checkoutId: String, params: Map<String, String?>): Response<SimplePayTransaction> {
        val accessToken = params["accessToken"]
        return getInstance(
            "$oppUrl/",
            alternativeAuthorization = "Bearer $accessToken"
        ).requestSimplePayTransactionStatus(
            url = checkoutId,
            entityId = params["entityId"]
        )
    }

    /**
     * The new password is Base64-encoded without line wraps from the platform's default charset
     * bytes, UTF-8 on Android.
     */
    suspend fun resetNewPassword(token: String, newPassword: String): Response<Void> {
        return localizedRestApi.resetNewPassword(token, String(Base64.encode(newPassword.toByteArray(), Base64.NO_WRAP)))
    }

    suspend fun resetNewPasswordWithCode(identifier: String, code: String, newPassword: String): Response<Void> {
        return localizedRestApi.resetNewPasswordWithCode(identifier, code, String(Base64.encode(newPassword.toByteArray(), Base64.NO_WRAP)))
    }

    /**
     * The action is fixed to resetPassword and the call goes to the default datacenter.
     */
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

    /**
     * A single ADD patch on /person/defaultParkFacilityId.
     */
    suspend fun setDefaultParkFacilityId(userId: String, parkFacilityId: String): Response<Void> {
        return localizedRestApi.setDefaultParkFacilityId(
            userId,
            listOf(PatchData(PatchOperation.ADD.toString(), "/person/defaultParkFacilityId", parkFacilityId)))
    }

    /**
     * Set logging interceptor to record requests/responses
     */
    fun setLoggingInterceptor(clientBuilder: OkHttpClient.Builder) {
        val logging = HttpLoggingInterceptor()
        // HEADERS logs request and response lines with their headers, but no bodies.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Redacted headers appear in the log with their values hidden, which keeps tokens and
        // cookies out of it.
        logging.redactHeader("Authorization")
        logging.redactHeader("Cookie")
        logging.redactHeader("Set-Cookie")
        clientBuilder.addInterceptor(logging)
    }

    /**
     * The stop document is serialized to XHTML; !! throws if serialization returns null.
     */
    suspend fun stopOrder(orderId: String, order: OrderStop): Response<OrderConfirmationJson> {
        val xhtml = XhtmlUtils.documentToString(order.documentRef)
        return localizedRestApi.stopOrder(orderId, xhtml!!)
    }

    suspend fun subscriptionRatePlan(request: SubscriptionRatePlanRequest): Response<SubscriptionRatePlanResponse> = localizedRestApi.subscriptionRatePlan(request)

    // Card details are only sent when the payment method has no stored uid
    suspend fun topUpOrderConfirm(orderId: String, shortOrderId: String, paymentMethodModel: PaymentMethodModel, amount: Double, secureV2Params: SecureV2Params):
            Response<Any> = localizedRestApi.topUpOrderConfirm(
            url = orderId.replace("http://", "https://") + "?action=confirm",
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

    suspend fun topUpOrderConfirmThirdParty(orderId: String, shortOrderId: String, pspId: String, uid: String?, amount: Double, secureV2Params: SecureV2Params):
            Response<ThirdPartyTokenResponse> = localizedRestApi.topUpOrderConfirmThirdParty(
        url = orderId.replace("http://", "https://") + "?action=confirm",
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
     * The full order URL is passed to the service: the localized base URL, tm/, the trademark id
     * and /order/v1/, with the action create.
     */
    suspend fun topUpOrderCreate(topUpOrderCreate: CreateOrderTopUpReqModel): Response<OrderConfirmationJson> =
            localizedRestApi.topUpOrderCreate(
                    getLocalizedBaseUrl() + "tm/${BuildConfig.TRADEMARK_ID}/order/v1/",
                    "create",
                    topUpOrderCreate)

    /**
     * update modify current service
     *
     * @param orderId                - ID of the order originally created
     * @param modificationOrderXML - update order xml to modify current service
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateAutoRenew(orderId: String, modificationOrderXML: String): Response<AutoRenewUpdateOrder> {
        return localizedRestApi.updateAutoRenew(orderId,"modify", modificationOrderXML)
    }

    suspend fun updateBookmark(customerId: String, bookmark: Bookmark): Response<Bookmark> {
        return localizedRestApi.updateBookmark(customerId, bookmark.id.toString(), bookmark.patchBody)
    }

    /**
     * Updates an existing cart
     *
     * @param customerId  - the customer id
     * @param cardId      - path param
     * @param order       - the item to be added to the cart
     * @param action      - the action applied to the cart
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateCartArticles(
            customerId: String,
            cardId: String,
            order: ProductOrderModel,
            action: String,
    ): Response<Cart> {
        return localizedRestApi.updateCartArticles(customerId, cardId, order, action)
    }

    /**
     * Runs the update on the IO dispatcher; the result is the updated customer or null.
     */
    suspend fun updateCustomerModel(customerModel: CustomerModel, credentialsKeeper: CredentialsKeeper): CustomerModel? {
        return withContext(Dispatchers.IO) {
            updateCustomerModelBlock(credentialsKeeper, this@BaseRest, customerModel)
        }

    }

    /**
     * Updates a default identified vehicle
     *
     * @param customerId - the customer id
     * @param vehicle    - the vehicle to set as default
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateDefaultVehicle(customerId: String, vehicle: IdentifiedVehicle): Response<IdentifiedVehicle> {
        return localizedRestApi.updateDefaultVehicle(customerId, vehicle)
    }

    /**
     * Update user profile based on email address
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateEmailCustomer(customer: CustomerModel): Response<CustomerModel> {
        // The passed customer is changed in place: outside the US its address loses streetAddress
        // before sending, and the caller sees that change afterwards. A null country leaves the
        // street address untouched.
        val customerAddress = customer.person.address
        val countryCode = customerAddress.addressCountry
        if (countryCode != null && !ParkeonUtils.isUSCountryCode(countryCode)) {
            // We only want to nullify the streetAddress value if the country is not USA.
            customerAddress.streetAddress = null
        }

        return localizedRestApi.updateCustomer(null, null, customer.login, customer)
    }

    /**
     * Update user profile based on facebook login/sign up
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateFacebookCustomer(customer: CustomerModel, facebookToken: String?): Response<CustomerModel> {
        // Same in-place street address rule as updateEmailCustomer; a null facebookToken is passed
        // on as null.
        val customerAddress = customer.person.address
        val countryCode = customerAddress.addressCountry
        if (countryCode != null && !ParkeonUtils.isUSCountryCode(countryCode)) {
            // We only want to nullify the streetAddress value if the country is not USA.
            customerAddress.streetAddress = null
        }

        return localizedRestApi.updateCustomer(facebookToken, null, customer.login, customer)
    }

    /**
     * Update user profile based on Google login
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateGoogleCustomer(customer: CustomerModel, googleToken: String): Response<CustomerModel> {
        // No street address rule here, unlike the email and Facebook variants; the Google token
        // fills the second token argument.
        return localizedRestApi.updateCustomer(null, googleToken, customer.login, customer)
    }

    /**
     * Returns null when the Context is gone; otherwise it builds a refresh component on the
     * default baseUrl with the bare getOkHttpClient client, so the refresh request carries none of
     * the interceptors, and runs it on the IO dispatcher.
     */
    suspend fun updateMPPToken(): String? {
        return withContext(Dispatchers.IO) {
            val context = getContext()
            if (context != null) {
                val tokenComponent = RefreshTokenComponent(baseUrl, context, CredentialsKeeper(context), RefreshTokenWithOkHttpClient(getOkHttpClient(context)))
                tokenComponent.refreshAccessToken()
            } else {
                null
            }
        }

    }

    /**
     * Sends the customer through the update call that matches the stored login type and returns
     * the updated customer, or null when the server refuses it.
     */
    private suspend fun updateCustomerModelBlock(
        credentialsKeeper: CredentialsKeeper,
        rest: BaseRest,
        customerModel: CustomerModel
    ): CustomerModel? {
        // Facebook is chosen whenever it is the stored type, even with null auth data; Google
        // needs non-null data, and every other case, Google without data included, uses the email
        // update.
        val socialAuthType = credentialsKeeper.getSocialAuthType()
        val socialAuthData = credentialsKeeper.getSocialAuthData(socialAuthType)
        val response = when {
            socialAuthType == CredentialsKeeper.SocialAuthType.FACEBOOK ->
                rest.updateFacebookCustomer(customerModel, socialAuthData)
            socialAuthType == CredentialsKeeper.SocialAuthType.GOOGLE && socialAuthData != null ->
                rest.updateGoogleCustomer(customerModel, socialAuthData)
            else -> rest.updateEmailCustomer(customerModel)
        }
        return response.body()
    }

    /**
     * Refreshes the user token on the calling thread and hands the result to updatedToken on the
     * main thread.
     */
    private fun refreshTokenAsync(rest: BaseRest, context: Context, updatedToken: (token: String?) -> Unit) {
        // Blocking refresh on the calling thread; updateMPPTokenInThread calls it from a new
        // Thread.
        val token = RefreshTokenComponent(rest.baseUrl, context, CredentialsKeeper(context),
            RefreshTokenWithOkHttpClient(rest.getOkHttpClient(context))).refreshAccessToken()
        // The callback is posted to the main looper, so it may touch UI.
        Handler(Looper.getMainLooper()).post { storeTokenAndNotify(token, updatedToken) }
    }

    /**
     * Only email logins are refreshed, on a new thread with the result delivered on the main
     * thread. For other login types or a collected Context the callback receives null at once on
     * the calling thread, so the callback's thread depends on the branch taken.
     */
    fun updateMPPTokenInThread(updatedToken: (token: String?) -> Unit) {
        val context = getContext()
        if (context != null)
            if (context.getParkeonSharedPreference().getString(
                    "login_type",
                    null
                ) == LoginActivity.LogInType.EMAIL.type
            )
                Thread { refreshTokenAsync(this, context, updatedToken) }.start()
            else {
                updatedToken(null)
            }
        else {
            updatedToken(null)
        }
    }

    /**
     * Update user's password
     *
     * @param userId      user id
     * @param oldPassword old user password
     * @param newPassword new password for user
     * @return Response with customer profile
     */
    suspend fun updatePassword(userId: String, oldPassword: String?, newPassword: String): Response<CustomerModel> {
        // Both passwords are Base64-encoded without line wraps from UTF-8 bytes; a null old
        // password stays null.
        var oldPassword: String? = oldPassword
        val passwordPatchBase64: String
        if (oldPassword != null) {
            oldPassword = Base64.encodeToString(oldPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        }
        passwordPatchBase64 = Base64.encodeToString(newPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        // The action is fixed to updatePassword.
        return getInstance(localizedBaseUrl).updatePassword(userId, "updatePassword", oldPassword, passwordPatchBase64)
    }

    /**
     * force is sent as the fast-track parameter yes or no; !! throws if the document cannot be
     * serialized.
     */
    suspend fun updatePlate(order: OrderModifyCarPlate, orderId: String, force: Boolean): Response<OrderConfirmationJson> {
        val noFastTrackRequestParam = if (force) "yes" else "no"

        val xmlString = XhtmlUtils.documentToString(order.documentRef)

        return localizedRestApi.updatePlate(orderId, xmlString!!, noFastTrackRequestParam)
    }

    /**
     * Confirms the Simplepay PSP callback for an order.
     *
     * @param orderId Id of the order.
     * @param pspId   Id registered during Simplepay Redirect
     * @return Response with the Operation result.
     */
    suspend fun updateTransactionSimplePay(orderId: String, pspId: String): Response<ResponseBody> {
        // The service is the psp id, the contract is the order id, and the access point is a fixed
        // value.
        val updateTransactionSimplePay = UpdateTransactionSimplePay(service = pspId, accessPoint = "shop.example", contract = orderId)

        return baseURLRestApi.updateTransactionSimplePay(updateTransactionSimplePay)
    }

    suspend fun updateVehicle(customerId: String, vehicle: IdentifiedVehicle): Response<IdentifiedVehicle> {
        return localizedRestApi.updateVehicle(customerId, vehicle.id, vehicle)
    }

    /**
     * Validate travel card discount code
     *
     * @param travelCardNumber travel card number
     * @param plate            vehicle plate
     * @return Response with the Operation result
     */
    suspend fun validateTravelCard(travelCardNumber: String, plate: String): Response<ResponseBody> {
        return localizedRestApi.validateTravelCard(travelCardNumber, plate)
    }

    /**
     * Verify a new code number in order to associate it with a customer account.
     *
     * @param userId     Customer id.
     * @param code       Verification Code.
     * @param identifier Identifier the code belongs to.
     * @return Response with the Operation result.
     */
    suspend fun verifyCodeWithUserId(userId: String, code: String, identifier: String): Response<Void> {
        return localizedRestApi.verifyCodeWithUserId(userId, code, identifier)
    }

    /**
     * Verify user's email address
     *
     * @param token - verification code token from email link received
     * @return Response with the Operation result.
     */
    suspend fun verifyEmail(token: String): Response<Void> {
        return localizedRestApi.verifyEmail(token)
    }

    suspend fun verifyThirdPartyPaymentOrder(psp: String, verifyThirdPartyPaymentData: VerifyThirdPartyPaymentData): Response<ResponseBody> {

        return baseURLRestApi.verifyThirdPartyPaymentOrder(psp, verifyThirdPartyPaymentData)
    }

    /**
     * Routed by the confirmation's platform; isApp and fallbackUrl are passed through unchanged.
     */
    suspend fun vippsOrderConfirm(orderConfirmation: OrderConfirmationJson, psp: String, fallbackUrl: String, isApp: Boolean): Response<VippsResponse> {
        return getInstance(getBaseUrlForConfirmation(orderConfirmation)).vippsOrderConfirm(orderConfirmation.orderId, psp, fallbackUrl, isApp)
    }

    suspend fun getJwt(grantType: String, token: String, clientId: String, clientSecret: String): Response<JwtResponse> {
        // The JWT request is built with needJwtAuth = false, unlike the other getInstance
        // calls here.
        return getInstance(localizedBaseUrl, needJwtAuth = false).getJwt(grantType, token, clientId, clientSecret)
    }

    @JvmOverloads
    suspend fun orderCreate(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean? = null): Response<OrderConfirmationJson> {
        val api = getInstance(getBaseUrlForOrder(order))

        val orderForceRequestParam = if (isForce) "yes" else "no"

        val xmlString = XhtmlUtils.documentToString(order.documentRef)

        // The order's start time is sent as its own argument beside the XHTML document; !! throws
        // if serialization returns null.
        return api.orderCreate("create", orderForceRequestParam, order.startTime, xmlString!!, noParkingRightsCheck)
    }

    suspend fun getPos(url: String): Response<Pos> {
        return getInstance(getUrlForPlatform(baseUrl)).getPosByUrl(url)
    }

    /**
     * ADD when the account has no email yet, REPLACE otherwise.
     */
    suspend fun patchBillingAccount(billingAccount: BillingAccount, email: String): Response<BillingAccount> {
        val patchOperation =
                if (billingAccount.data?.email.isNullOrEmpty()) PatchOperation.ADD else PatchOperation.REPLACE
        val billingPatchObj = BillingPatchObj(patchOperation, email)

        return localizedRestApi.patchBillingAccount(billingAccount.id.toString(), billingPatchObj.getAttributes())
    }

    /**
     * The caller picks the operation; both label and value pairs go into the patch as given, nulls
     * included.
     */
    suspend fun patchBillingAccount(
            patchOperation: PatchOperation,
            billingAccount: BillingAccount,
            label1: String?,
            value1: String?,
            label2: String?,
            value2: String?,
    ): Response<BillingAccount> {
        val billingPatchObj = BillingPatchObj(patchOperation, label1, value1, label2, value2)

        return localizedRestApi.patchBillingAccount(billingAccount.id.toString(), billingPatchObj.getAttributes())
    }

}
