package group.flowbird.mpp.rest

import android.content.Context
import android.content.res.Resources
import group.flowbird.mpp.R
import group.flowbird.mpp.converters.DynamicConverterFactory
import group.flowbird.mpp.converters.RuntimeTypeAdapterFactory
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.OrderExtendModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.TariffInformation
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.payment.thirdParties.swish.SwishPaymentResponse
import group.flowbird.mpp.psd2.models.SecureV2Params
import com.google.gson.GsonBuilder
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

//  This class handles REST calls
//  it uses Retrofit and Gson

@Suppress("unused", "FunctionName")
abstract class BaseRest {

    private lateinit var baseUrl: String
    private lateinit var parkingPressureLink: String
    private lateinit var countryCode: String
    private lateinit var localizedRestApi: RestApi
    private var baseURLRestApi: RestApi? = null
    private var contextRef: WeakReference<Context?>? = null

    private var certificatePinningActive: Boolean = false

    // One OkHttpClient per base URL, auth mode and alternative authorization.
    private val clientCache = ConcurrentHashMap<String, OkHttpClient>()

    private fun initUrls(context: Context) {
        setBaseUrl(context.getString(R.string.apiUrl))
        baseUrl = context.getString(R.string.defaultDatacenter)
        setWebSiteBaseUrl("https://" + context.getString(R.string.webSiteBaseUrl) + "/")
        parkingPressureLink = context.getString(R.string.parking_pressure_link)
        countryCode = "Basic " + context.getString(R.string.parking_pressure_auth)
        // The shared map is filled only while it is empty, so a later initUrls never overwrites
        // entries already present. These keys are the platform names looked up by dataCenterUrl
        // and getInstance.
        if (Caller.DATA_CENTER_URL_MAP.isEmpty()) {
            Caller.DATA_CENTER_URL_MAP["europe"] = context.getString(R.string.datacenter_europe)
            Caller.DATA_CENTER_URL_MAP["america"] = context.getString(R.string.datacenter_america)
            Caller.DATA_CENTER_URL_MAP["hktd"] = context.getString(R.string.datacenter_hktd)
            Caller.DATA_CENTER_URL_MAP["nyc"] = context.getString(R.string.datacenter_nyc)
        }
        initLocalizedBaseUrl(context.getString(R.string.defaultPlatform))
    }

    /**
     * Connect, write and read each wait up to 100 seconds. Redirects are followed, including
     * between http and https. Pinning is attached last so it applies to this builder.
     */
    private fun createOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(100L, TimeUnit.SECONDS)
            .writeTimeout(100L, TimeUnit.SECONDS)
            .readTimeout(100L, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
        addCertificatePinning(context, builder)
        return builder
    }

    private fun orderDataCenterUrl(order: Order): String {
        return dataCenterUrl(order.area?.platform)
    }

    private fun confirmationDataCenterUrl(order: ConfirmationModel): String {
        // Only OrderConfirmationJson carries its own platform. FineOrderConfirmation and every
        // other type are routed to "europe".
        val platform = when (order) {
            is OrderConfirmationJson -> order.platform
            is FineOrderConfirmation -> "europe"
            else -> "europe"
        }
        return dataCenterUrl(platform)
    }

    private fun dataCenterUrl(baseURLPlatform: String?): String {
        // A null or unknown platform falls back to the localized base URL.
        return Caller.DATA_CENTER_URL_MAP[baseURLPlatform] ?: getLocalizedBaseUrl()
    }

    private fun addCertificatePinning(context: Context, client: OkHttpClient.Builder) {
        // With the flag off, the client is built without any certificate pinner.
        if (!certificatePinningActive) {
            return
        }
        // Pinning is skipped when the host or the certificate resources are missing
        try {
            val host = extractHost(getBaseUrl())
            val builder = CertificatePinner.Builder()
            // Both resources are comma-separated pin lists. "abc,def" becomes "sha256/abc" and
            // "sha256/def". Every pin is bound to the single host taken from getBaseUrl().
            val certificates = ArrayList(context.getString(R.string.webCertificates).split(","))
            certificates.addAll(context.getString(R.string.apiCertificates).split(","))
            for (certificate in certificates) {
                builder.add(host, "sha256/$certificate")
            }
            // Reached only if the host parsed and both resources exist. Otherwise the catch blocks
            // leave the builder without a pinner.
            client.certificatePinner(builder.build())
        } catch (e: URISyntaxException) {
        } catch (e: Resources.NotFoundException) {
        }
    }

    private fun setContext(value: Context) {
        // Held weakly so this object does not keep the Context alive.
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
        val cacheKey = baseURL + (if (needJwtAuth) "+" else "-") + (alternativeAuthorization ?: "")
        val okhttpClientBuilder = clientCache[cacheKey]
            ?: buildOkHttpClient(needJwtAuth, alternativeAuthorization, needThreatMetrix).also {
                clientCache[cacheKey] = it
            }
        val builder = Retrofit.Builder()
        builder.baseUrl(baseURL)
        builder.client(okhttpClientBuilder)
        // Without a factory, Retrofit uses its built-in call adapters.
        callAdapterFactory?.let {
            builder.addCallAdapterFactory(it)
        }
        // Pretty printing only changes whitespace in serialized bodies.
        val gson =
            GsonBuilder().setPrettyPrinting()

        // Tariff JSON is read into the subclass named by its "type" field. For example "rushhour"
        // gives RushHoursTariff.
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
     * Instantiate all Flowbird Api
     * Used to call all Flowbird endPoints service
     *
     * @param platform
     * @return the [RestApi]
     */
    fun getInstance(
        platform: String,
        callAdapterFactory: CallAdapter.Factory? = null,
        addTokenJwt: Boolean = true,
        alternativeToken: String? = null,
        withThreatMetrix: Boolean = false
    ): RestApi {
        val baseUrl = Caller.DATA_CENTER_URL_MAP[platform]
        // A platform that is missing from the map, or that maps to the localized base URL, shares
        // one localizedRestApi. It is built on the first call, so later calls' auth, adapter and
        // ThreatMetrix arguments have no effect on it.
        return if (baseUrl == null || baseUrl == getLocalizedBaseUrl()) {
            if (!this::localizedRestApi.isInitialized) {
                localizedRestApi = buildClient(
                    getBaseUrl(),
                    addTokenJwt,
                    alternativeToken,
                    callAdapterFactory,
                    withThreatMetrix
                ).create(RestApi::class.java)
            }
            localizedRestApi
        } else {
            // Built on the first request for a non-localized data center and reused for every
            // later non-localized request, whatever its arguments.
            if (baseURLRestApi == null) {
                baseURLRestApi = buildClient(
                    baseUrl,
                    addTokenJwt,
                    alternativeToken,
                    callAdapterFactory,
                    withThreatMetrix
                ).create(RestApi::class.java)
            }
            // Non-null here because it was assigned just above whenever it was null.
            baseURLRestApi as RestApi
        }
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
        // localizedRestApi is lateinit. Until getInstance has built it, this and the other direct
        // uses throw UninitializedPropertyAccessException.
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


    suspend fun callOrderExtend(
        order: OrderExtendModel,
        originalOrderId: String
    ): Response<OrderConfirmationJson> {
        return localizedRestApi.postOrderExtend(originalOrderId, order)
    }


    suspend fun confirmOrder(
        orderId: String,
        doorId: String,
        platform: String?,
        billingAccountId: String?,
        isForce: Boolean
    ): Response<OrderConfirmationJson> {
        return this.getInstance(dataCenterUrl(platform))
            .confirmOrder(orderId, billingAccountId, doorId, if (isForce) "yes" else "no")
    }

    suspend fun confirmOrderCart(
        orderId: String,
        billingAccountId: String
    ): Response<OrderConfirmationJson> {
        return localizedRestApi.confirmOrderCart(orderId, billingAccountId)
    }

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

    /**
     * Unlike the cancel path, the payment method may be null here. Both paths delegate to
     * confirmReservationOrder.
     */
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

    suspend fun cancelConnectionOngoingSession(orderId: String): Response<Void> {
        // The short id is sent when getShortId returns one. Otherwise the full order id is sent.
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
        frontUrl: String?,
        backUrl: String?
    ): Response<ResponseBody> {
        // force becomes "yes" or null, never "no". Empty front and back URLs are passed as null,
        // the same as absent ones. The auto-renewal flag is "yes" only when the order is both
        // renewable and set to auto-renew.
        return this.getInstance(confirmationDataCenterUrl(orderConfirmation))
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
        frontUrl: String?,
        backUrl: String?
    ): Response<ResponseBody> {
        return this.getInstance(confirmationDataCenterUrl(orderConfirmation))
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
        // Same parameters as confirmThirdPartyPaymentOrder except that reminderDelay is not sent.
        // The response is parsed as SwishPaymentResponse rather than a raw body.
        return this.getInstance(confirmationDataCenterUrl(orderConfirmation))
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

}
