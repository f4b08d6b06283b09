package group.flowbird.mpp.model.card

import com.google.gson.annotations.SerializedName

/**
 * Request and reply bodies of the Eagle payment service: an account-verification session that
 * answers with the card form's HTML, and a PayPal client session.
 */
data class ReferencesData(
    @SerializedName("referenceCustomerId") val referenceCustomerId: String,
    @SerializedName("referenceParkingOrderId") val referenceParkingOrderId: String,
    @SerializedName("referenceClientId") val referenceClientId: String
)

data class EagleContextData(
    @SerializedName("viewType") val viewType: String,
    @SerializedName("language") val language: String
)

data class EagleRequestBody(
    @SerializedName("returnUrl") val returnUrl: String,
    @SerializedName("references") val references: ReferencesData,
    @SerializedName("context") val context: EagleContextData
)

data class EagleHtmlResponse(
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("html") val html: String?
)

data class AccountVerificationResult(
    @SerializedName("result") val result: String?,
    @SerializedName("paymentToken") val paymentToken: String?
)

data class PayPalObj(
    @SerializedName("orderId") val orderId: String
)

data class EaglePayPalData(
    @SerializedName("paypal") val paypal: PayPalObj
)

/**
 * Sent to open a PayPal client session; the reply carries the same shape back, with the client
 * token in clientToken.
 */
data class EagleSessionRequestBody(
    @SerializedName("paymentType") val paymentType: String,
    @SerializedName("agreementData") val agreementData: EaglePayPalData?,
    @SerializedName("clientToken") val clientToken: String? = null
)
