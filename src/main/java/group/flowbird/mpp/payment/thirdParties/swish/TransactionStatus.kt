package group.flowbird.mpp.payment.thirdParties.swish

import com.google.gson.annotations.SerializedName

/**
 * The state of an order's last payment: "confirmed", "pending" or a failure status, with the
 * provider's message.
 */
data class TransactionStatus(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String
)
