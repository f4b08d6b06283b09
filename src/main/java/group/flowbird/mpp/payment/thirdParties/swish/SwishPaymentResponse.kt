package group.flowbird.mpp.payment.thirdParties.swish

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to confirming an order with Swish: the token of the payment request that
 * the Swish app opens.
 */
data class SwishPaymentResponse(
    @SerializedName("paymentRequestToken") val paymentRequestToken: String?
)
