package group.flowbird.mpp.rest

import android.content.Context
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.rest.interceptor.AuthInterceptor
import group.flowbird.mpp.rest.interceptor.BrandInterceptor
import group.flowbird.mpp.rest.interceptor.ChannelInterceptor
import group.flowbird.mpp.rest.interceptor.SessionTokenInterceptor
import group.flowbird.mpp.rest.interceptor.ThreatMetrixInterceptor
import group.flowbird.mpp.rest.interceptor.VersionInterceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import java.lang.ref.WeakReference
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * Base for REST access that builds OkHttp clients with the shared interceptors and assembles order
 * confirmation requests.
 */
abstract class BaseRest {

    private var baseUrlOverride: String? = null
    private var parkingPressureLink: String? = null

    protected lateinit var baseUrl: String
    private var countryCode: String? = null
    private var localizedRestApi: RestApi? = null
    private var baseURLRestApi: RestApi? = null
    /**
     * Held weakly, so this object does not keep the Context alive.
     */
    private lateinit var contextRef: WeakReference<Context>
    private var certificatePinningActive: Boolean = false
    protected lateinit var localizedBaseUrl: String
    protected lateinit var webSiteBaseUrl: String

    companion object {

        const val CLIENT_TIMEOUT = 100L
    }

    private val clientCache = ConcurrentHashMap<String, OkHttpClient>()

    /**
     * Builds a new client on every call; interceptors run in the order they are added, and the
     * ThreatMetrix and auth ones are optional.
     */
    private fun buildOkHttpClient(
        needJwtAuth: Boolean,
        alternativeAuthorization: String?,
        needThreatMetrix: Boolean
    ): OkHttpClient {

        // Throws if contextRef was never set or its Context has been collected, because of the !!
        // on getContext().
        val clientBuilder = createClientBuilder(getContext()!!.applicationContext)

        // Add interceptors
        clientBuilder.addInterceptor(VersionInterceptor())
        clientBuilder.addInterceptor(BrandInterceptor())
        clientBuilder.addInterceptor(ChannelInterceptor())
        clientBuilder.addInterceptor(SessionTokenInterceptor())
        if (needThreatMetrix) {
            clientBuilder.addInterceptor(ThreatMetrixInterceptor())
        }

        // Auth is attached when a JWT is needed or when an alternative authorization is passed,
        // even if needJwtAuth is false.
        if (needJwtAuth || alternativeAuthorization != null) {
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
     */
    private fun getContext(): Context? {
        return contextRef.get()
    }

    private suspend fun confirmReservationOrder(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel?,
        secureV2Params: SecureV2Params
    ): Response<OrderConfirmationJson> {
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
        // URI() throws on a malformed URL, and the !! throws for a URL with no host, such as a
        // relative path.
        val host = uri.host!!
        return if (host.startsWith("www.")) {
            host.substring(4)
        } else {
            host
        }
    }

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
        // When the confirmation is not an OrderConfirmationJson, reminderDelay, renewal and
        // billingAccountId are all null.
        val orderConfirmationJson = orderConfirmation as? OrderConfirmationJson
        // reminderDelay is sent only if the last parking ticket had at least one alert;
        // forceOrderConfirmation is always "yes" or "no".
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
                // Renewal is "yes" only when the order is both renewable and auto-renewing;
                // otherwise it is null.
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
     * A null array means every known type; duplicate labels are dropped, keeping first-seen order,
     * so labels A, B, A give "A,B".
     */
    private fun joinPaymentMethodTypes(listOfPaymentMethod: Array<PaymentMethodType>?): String? {
        // Falls back to every known payment method type when none are given
        val joinedPaymentMethod = (listOfPaymentMethod?.asSequence()
            ?: PaymentMethodType.values().asSequence())
            .map { it.paymentMethodTypeLabel }
            .toSet()
            .joinToString(separator = ",")
        // An empty array, or only blank labels, yields null rather than an empty string.
        return if (joinedPaymentMethod.isBlank()) null else joinedPaymentMethod

    }
}
