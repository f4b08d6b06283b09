package group.flowbird.mpp.rest

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of an order confirmation (POST order/v2/{id}/?action=confirm). Its keys are the
 * ones that the form-encoded confirmations send. A stored payment account goes by its uid; a new
 * card by its masked number, type, token and PSP. The 3-D Secure v2 browser fields and the result
 * URLs of the bank page come along when a card payment may need it.
 */
data class OrderConfirmRequest(
    @SerializedName("paymentAccountUid") val id: String? = null,
    @SerializedName("maskedPANNumber") val primaryAccountNumber: String? = null,
    @SerializedName("paymentCardType") val cardType: String? = null,
    @SerializedName("paymentToken") val token: String? = null,
    @SerializedName("psp") val pspName: String? = null,
    @SerializedName("force") val forceOrderConfirmation: String? = null,
    @SerializedName("alerts") val alerts: AlertRequest? = null,
    @SerializedName("reminderDelay") val reminderDelay: String? = null,
    @SerializedName("reminderDelayMoved") val reminderDelayMoved: String? = null,
    @SerializedName("setAsDefaultPaymentMethod") val renewal: String? = null,
    @SerializedName("billingAccountId") val billingAccountId: String? = null,
    @SerializedName("redirectUrl") val simplePayUrl: String? = null,
    @SerializedName("acceptUrl") val threeDSecureAcceptUrl: String? = null,
    @SerializedName("declineUrl") val threeDSecureDeclineUrl: String? = null,
    @SerializedName("exceptionUrl") val threeDSecureExceptionUrl: String? = null,
    @SerializedName("browserAcceptHeader") val acceptHeader: String? = null,
    @SerializedName("browserColorDepth") val colorDepth: Int? = null,
    @SerializedName("browserJavaEnabled") val javaEnabled: String? = null,
    @SerializedName("browserJavascriptEnabled") val javascriptEnabled: String? = null,
    @SerializedName("browserLanguage") val language: String? = null,
    @SerializedName("browserScreenHeight") val screenHeight: Int? = null,
    @SerializedName("browserScreenWidth") val screenWidth: Int? = null,
    @SerializedName("browserTimeZoneOffset") val timeZoneOffset: Int? = null,
    @SerializedName("browserUserAgent") val userAgent: String? = null,
    @SerializedName("browserAuthenticationWindow") val challengeWindowSize: String? = null
) {
    /**
     * The same request under the names of the billing-account and 3-D Secure confirmations.
     */
    constructor(
        isForce: String,
        account: String? = null,
        pan: String? = null,
        cardtype: String? = null,
        cryptogram: String? = null,
        pspId: String? = null,
        alerts: AlertRequest? = null,
        alertProposals: AlertRequest? = null,
        reminderDelay: String? = null,
        reminderDelayMoved: String? = null,
        setAsDefaultPaymentMethod: String? = null,
        billingAccountIdToSetAsDefault: String? = null,
        redirectUrl: String? = null,
        successUrl: String? = null,
        failUrl: String? = null,
        errorUrl: String? = null,
        browserAcceptHeader: String? = null,
        browserColorDepthId: Int? = null,
        browserJavaEnabled: String? = null,
        browserJavaScriptEnabled: String? = null,
        browserLanguage: String? = null,
        browserScreenHeight: Int? = null,
        browserScreenWidth: Int? = null,
        browserTZ: Int? = null,
        browserUserAgent: String? = null,
        browserChallengeWindowSizeId: String? = null
    ) : this(
        account, pan, cardtype, cryptogram, pspId, isForce, alerts ?: alertProposals, reminderDelay,
        reminderDelayMoved, setAsDefaultPaymentMethod, billingAccountIdToSetAsDefault, redirectUrl,
        successUrl, failUrl, errorUrl, browserAcceptHeader, browserColorDepthId, browserJavaEnabled,
        browserJavaScriptEnabled, browserLanguage, browserScreenHeight, browserScreenWidth, browserTZ,
        browserUserAgent, browserChallengeWindowSizeId
    )
}
