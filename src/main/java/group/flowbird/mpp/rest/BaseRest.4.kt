package group.flowbird.mpp.rest

import android.content.Context
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.GPassData
import group.flowbird.mpp.model.card.EagleContextData
import group.flowbird.mpp.model.card.EagleHtmlResponse
import group.flowbird.mpp.model.card.EaglePayPalData
import group.flowbird.mpp.model.card.EagleRequestBody
import group.flowbird.mpp.model.card.EagleSessionRequestBody
import group.flowbird.mpp.model.card.PayPalObj
import group.flowbird.mpp.model.card.ReferencesData
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.epurse.EPurseOperationModel
import group.flowbird.mpp.model.epurse.EPurseOperationType
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.jwt.JwtResponse
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.model.pojo.events.Venue
import group.flowbird.mpp.model.pojo.map.LinesRequest
import group.flowbird.mpp.model.pojo.map.LinesResult
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.parking.data.dataSource.remote.tariff.TariffRemote
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

// API calls that wrap the REST service interfaces, plus the helpers that build
// and return the client.
// Members used here that are declared elsewhere in the class:
//   private fun getContext(): Context?
//   private fun createClientBuilder(context: Context): OkHttpClient.Builder
//   fun buildClient(baseURL: String, needJwtAuth: Boolean, alternativeAuthorization: String?, callAdapterFactory: CallAdapter.Factory?, needThreatMetrix: Boolean): Retrofit
//   protected val webSiteBaseUrl: String
abstract class BaseRest {
    private var baseUrl: String? = null

    private lateinit var parkingPressureUrl: String

    private lateinit var parkingPressureCreds: String

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The same
     * applies to the other lateinit fields.
     */
    private lateinit var localizedRestApi: RestApi

    private lateinit var baseURLRestApi: RestApi

    /**
     * Held weakly so a Context is not kept alive here. getContext() may therefore yield null once
     * it is collected.
     */
    private var contextRef: WeakReference<Context?>? = null

    protected lateinit var localizedBaseUrl: String

    /**
     * JWT auth is off for this client because this request is what obtains the JwtResponse. A new
     * client is built on every call.
     */
    suspend fun getJwt(grantType: String, username: String, password: String, clientId: String, clientSecret: String): Response<JwtResponse?>? {
        val restApi = getInstance(
            localizedBaseUrl, needJwtAuth = false
        )
        return restApi.getJwt(grantType, username, password, clientId, clientSecret)
    }

    suspend fun getCustomerAfterLogin(login: String): Response<CustomerModel?>? = localizedRestApi.getCustomer(login)

    suspend fun getCountries(countryCode: String): Response<List<Country>?>? {
        val restApi = getInstance(webSiteBaseUrl, needThreatMetrix = false)
        val timestamp = Date().time
        return restApi.getCountries(countryCode.F("zh-rHK", "HK"), timestamp, UiParamsInitializer.AppTargetType.initWithApplicationId(
            "group.flowbird.stradamobile"
        ).toString())
    }

    suspend fun getCartList(customerId: String): Response<List<Cart?>?>? = localizedRestApi.getCartList(customerId)

    suspend fun getInvoiceList(pageIndex: Int, pageSize: Int): Response<List<InvoiceModel?>?>? = localizedRestApi.getInvoiceList(
        pageIndex, pageSize)

    suspend fun getOrderById(orderId: String): Response<OrderConfirmationJson?>? = localizedRestApi.getOrderById(orderId)

    suspend fun getFineResponse(orderId: String): Response<FineOrderConfirmation?>? = localizedRestApi.getFineResponse(orderId)

    suspend fun getLines(maxLat: Double, maxLon: Double, minLat: Double, minLon: Double, time: String): Response<LinesResult?>? {
        val restApi: RestApi = getInstance(
            parkingPressureUrl, callAdapterFactory = null, needJwtAuth = true, alternativeAuthorization = parkingPressureCreds
        )
        val linesRequest = LinesRequest(time, minLat, minLon, maxLat, maxLon)
        // Any code other than 401 is returned as is. A 401 is retried once only, and the retry's
        // response is returned even if it is also 401.
        var response = restApi.getLines(linesRequest)
        // On 401, retry once against the URL of the rejected request
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED){
            // The retry reuses the full URL of the rejected request, including its path and query,
            // rather than rebuilding the LinesRequest.
            val url: String = response.raw().request().url().toString()
            response = restApi.getLines(url)
        }
        return response
    }

    suspend fun getEagleHtmlResponse(
        repository: FlowbirdRepository,
        paymentServiceProvider: PaymentServiceProvider
    ): Response<EagleHtmlResponse?>? {
        val customer = repository.accountRepository.getCurrentCustomer()
        // With no current customer this becomes an empty string, which is also sent as the parking
        // order reference below.
        val customerId = customer?.getCustomerShortId() ?: ""
        val baseUrl = paymentServiceProvider.getBaseUrl()
        // The !! calls throw NullPointerException if the provider has no base URL, API key or
        // Eagle context id. They also throw if the context is no longer available.
        val restApi = getInstance(baseUrl!!)
        val apiKey = paymentServiceProvider.getApiKey()!!
        val contextId = paymentServiceProvider.getEagleContextId()!!
        val apiUrl = getContext()!!.getString(R.string.apiUrl)
        val paymentRedirectionUrl = getContext()!!.getString(R.string.paymentRedirectionUrl)
        val returnUrl: String = apiUrl + paymentRedirectionUrl
        val data = ReferencesData(customerId, referenceParkingOrderId = customerId, referenceClientId = "")
        val currentCustomer = repository.accountRepository.getCurrentCustomer()
        // Falls back to the device locale's language when there is no current customer or it
        // yields no language.
        val language = currentCustomer?.getLanguage(getContext()!!) ?: Locale.getDefault().language
        val contextData = EagleContextData(viewType = "", language = language)
        val requestBody = EagleRequestBody(returnUrl, data, contextData)
        return restApi.getEagleHtmlResponse(apiKey, contextId, requestBody)
    }

    suspend fun getEaglePaypalClientToken(paymentServiceProvider: PaymentServiceProvider): Response<EagleSessionRequestBody?>? {
        val baseUrl = paymentServiceProvider.getBaseUrl()
        // Same null rules as getEagleHtmlResponse: a missing base URL, API key or context id
        // throws NullPointerException.
        val restApi = getInstance(baseUrl!!)
        val apiKey = paymentServiceProvider.getApiKey()!!
        val contextId = paymentServiceProvider.getEagleContextId()!!
        val paymentType = "PAYPAL"
        val paypalData = PayPalObj(orderId = "")
        val agreementData = EaglePayPalData(paypal = paypalData)
        val requestBody = EagleSessionRequestBody(paymentType, agreementData)
        return restApi.getEaglePaypalClientToken(apiKey, contextId, requestBody)
    }

    suspend fun getExtendedTariffs(parkFacilityId: String, posNumber: String, extendData: OrderExtendData): Response<TariffRemote?>? {
        val restApi = baseURLRestApi
        val userType = extendData.getUserType()
        val vehiclePlate = extendData.getVehiclePlate() ?: ""
        // The start time is converted to UTC before formatting, so the server receives UTC rather
        // than local time.
        val startTime = formatToServerPattern(extendData.getStartTime().toUTC())
        val duration = extendData.getDuration().toServerFormatString()
        val parkingAmount = extendData.getParkingAmount()
        val shortId = getShortId(extendData.getOrderId())
        // Uses the full order id when getShortId yields null.
        val shortOrderId = shortId ?: extendData.getOrderId()
        // "PT0S" is an ISO-8601 zero duration, sent when there is no free duration.
        val freeDuration = extendData.getFreeDuration()?.toServerFormatString() ?: "PT0S"
        return restApi.getTariffsExtended(parkFacilityId, posNumber, userType, vehiclePlate, startTime, duration, parkingAmount, shortOrderId, freeDuration)
    }

    suspend fun getLatLonGroupsAndPoses(
        distance: Double,
        latitude: Double,
        longitude: Double,
        parkFacilityCode: Int?,
        language: String?
    ): Response<PosesAndGroupsResult?>? {
        val response = baseURLRestApi.getPndGroupsAndPoses(distance, latitude, longitude, parkFacilityCode, language, null)
        // Unlike the other calls here, a non-2xx response is turned into null, so callers cannot
        // read its error code or body.
        return if (response.isSuccessful) response else null
    }

    fun getNote(orderId: String): Call<Note?> = localizedRestApi.getNote(orderId)

    suspend fun getListOfVenues(parkFacilityId: String): Response<List<Venue>?>? = baseURLRestApi.getListOfVenues(parkFacilityId)

    fun getListOfEvents(
            parkFacilityId: String,
            venueId: Int?,
            date: LocalDateTime?,
            pageSize: Int,
            page: Int,
            nameFilter: String?
    ): Call<List<Event?>?> = baseURLRestApi.getListOfEvents(parkFacilityId, venueId, if (date != null) date.formatToServerPattern() else null, pageSize, page, nameFilter)

    suspend fun getOperationList(
        pageIndex: Int,
        pageSize: Int,
        uid: String,
        operationType: EPurseOperationType?
    ): Response<List<EPurseOperationModel?>?>? = localizedRestApi.getOperationList(uid, pageIndex, pageSize, operationType)

    suspend fun getParkFacilities(isWithEventReservationActive: Boolean?): Response<List<ParkFacility?>?>? =
        baseURLRestApi.searchParkFacilities(isWithEventReservationActive)

    suspend fun getLegalEntity(legalEntityId: String): Response<LegalEntity?>? = localizedRestApi.getLegalEntity(legalEntityId)

    suspend fun getGPassData(orderId: String): Response<GPassData?>? = localizedRestApi.getGPassData(orderId)

    suspend fun getOrderDetails(orderId: String): Response<OrderDetails?>? = localizedRestApi.getOrderDetails(orderId)
    suspend fun getInvoicePDF(invoiceID: String): Response<ResponseBody?>? = localizedRestApi.getInvoicePDF(invoiceID)

    /**
     * Nothing is cached: every call builds a new Retrofit client and RestApi proxy. Callers that
     * reuse one should keep the result.
     */
    fun getInstance(
        baseURL: String,
        callAdapterFactory: CallAdapter.Factory? = null,
        needJwtAuth: Boolean = false,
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
     * Returns a new OkHttpClient on every call, with its own connection pool and dispatcher.
     */
    fun getOkHttpClient(context: Context): OkHttpClient = createClientBuilder(context).build()
}
