package group.flowbird.mpp.rest

import android.content.Context
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.model.AppVersions
import group.flowbird.mpp.model.card.EagleCardResponse
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.DefaultPaymentMethod
import group.flowbird.mpp.model.models.PayExPaidRespModel
import group.flowbird.mpp.model.models.PayExPaymentVerifyRespModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.pojo.OccupancyModel
import group.flowbird.mpp.model.pojo.SpacesList
import group.flowbird.mpp.model.pojo.map.PosOccupancy
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.map.ZoneOccupancy
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.model.pojo.searchFields.SearchFields
import group.flowbird.mpp.model.pojo.trademark.Trademark
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.webAuth.WebAuth
import group.flowbird.mpp.model.productOrder.ArticlesProductOrder
import group.flowbird.mpp.model.rateplan.PostCodeResponse
import group.flowbird.mpp.model.rateplan.RatePlanModel
import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.ParkingOptionsRemote
import group.flowbird.mpp.parking.data.dataSource.remote.tariff.TariffRemote
import group.flowbird.mpp.payment.thirdParties.swish.TransactionStatus
import group.flowbird.mpp.utils.getParkeonSharedPreference
import retrofit2.Response

/*
 * Base class for the REST calls. It holds the localized and base-URL REST clients
 * and wraps the calls for parking facilities, tariffs, payment methods, positions,
 * occupancy, reservations and account data.
 */
abstract class BaseRest {

    /**
     * Reading any of these lateinit properties before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseUrl: String
    private lateinit var localizedRestApi: RestApi
    private lateinit var baseURLRestApi: RestApi
    protected lateinit var webSiteBaseUrl: String

    private lateinit var countryCode: String

    /**
     * Null yields null and an empty array yields "". Otherwise the default ", " separator is used,
     * so types "a" and "b" give "a, b".
     */
    private fun joinPaymentMethodTypes(listOfPaymentMethod: Array<PaymentMethodType>?) =
        listOfPaymentMethod?.joinToString { paymentMethodType ->
            paymentMethodType.type
        }

    protected fun getBaseUrl(): String = baseUrl






    /**
     * No separator is inserted, so the result is well formed only when the base URL ends with a
     * slash.
     */
    fun getUnionPaytUrl(): String = getBaseUrl() + "tm/shop.example/unionpay/"

    /**
     * Fetches the park facilities that support FPS payment.
     */
    suspend fun getParkFacilityWithFPSPayment(): Response<List<ParkFacility>> =
        baseURLRestApi.getParkFacility(true)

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
            authorization = "Bearer $accessToken"
        ).getPayExCardData(url)

    suspend fun getPayExVerificationState(
        url: String,
        accessToken: String,
        paymentId: String
    ):
            Response<PayExPaymentVerifyRespModel> =
        getInstance(
            url = url,
            authorization = "Bearer $accessToken",
        ).getPayExVerificationState(paymentId)

    suspend fun getPaymentAccount(
        uid: String,
        params: Map<String, String>
    ): Response<PaymentMethodModel> =
        localizedRestApi.getPaymentMethod(uid, params)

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



    suspend fun getPaymentServiceProvider(
        paymentSystemProviderName: String,
        customerModel: CustomerModel
    ): Response<PaymentServiceProvider> =
        baseURLRestApi.getPaymentServiceProvider(
            pspName = paymentSystemProviderName,
            countryCode = customerModel.favouriteCountryCode!!
        )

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

    suspend fun getPosOccupancy(
        latLngBounds: LatLngBounds,
        parkFacilityId: String
    ): Response<ArrayList<PosOccupancy>> {
        // The argument order is northeast latitude, northeast longitude, southwest latitude,
        // southwest longitude. Double.toString gives "48.85" for 48.85, but "1.0E-4" for 0.0001.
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

    suspend fun getPosesByClass(parkCode: Int, className: String, language: String?):
            Response<List<Pos>> =
        baseURLRestApi.getPosesByClass(null, parkCode, className, language)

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

    suspend fun getReservationItem(
        distance: Double,
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        posNumber: String,
        eventId: Int?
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

        // Unlike the other methods, a non-successful response is turned into null, so callers
        // cannot read its error body or status code.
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
        // The !! operators here and on apiKey and eagleContextId throw NullPointerException before
        // any request is made if the provider lacks one of them.
        val eagleCardBaseUrl = paymentServiceProvider.baseUrl!!
        return getInstance(eagleCardBaseUrl).getSavedEagleCard(
            basicAuth = paymentServiceProvider.apiKey!!,
            headerEagleId = paymentServiceProvider.eagleContextId!!,
            serialNumber = transactionId
        )
    }


    suspend fun getSpaceNumbers(parkFacilityId: String, pndNumber: String): Response<SpacesList> =
        baseURLRestApi.getSpaceNumbers(parkFacilityId, pndNumber)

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
        count: Int,
        query: String?
    ): Response<List<IdentifiedVehicle>> =
        localizedRestApi.getVehicles(login, query, page, count)


    suspend fun getVersion(): Response<AppVersions> =
        baseURLRestApi.getVersion()


    suspend fun getWebAuthorization(context: Context): Response<WebAuth> {
        val encryptedSharedPreferences = context.getParkeonSharedPreference()
        // A missing access token does not stop the call. An empty string is passed as the token
        // instead, so the request is still sent.
        val token = encryptedSharedPreferences.getString("access_token", null) ?: ""
        val credentialsKeeper = CredentialsKeeper(context)
        val socialAuthData =
            credentialsKeeper.getSocialAuthData(credentialsKeeper.getSocialAuthType())
        // Unlike the other getInstance calls, this one passes secured = false and retry = false,
        // and authorizes with the stored social auth data rather than a bearer token.
        return getInstance(
            webSiteBaseUrl,
            secured = false,
            authorization = socialAuthData,
            retry = false
        ).getWebAuthorization(
            token
        )
    }

    suspend fun getZoneOccupancy(
        latLngBounds: LatLngBounds,
        parkFacilityId: String
    ): Response<ArrayList<ZoneOccupancy>> {
        // The corners are passed in the same order as in getPosOccupancy, and the same string
        // conversion applies.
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
}
