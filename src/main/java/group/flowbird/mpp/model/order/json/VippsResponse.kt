package group.flowbird.mpp.model.order.json

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to confirming an order with Vipps: the page or app link where the customer
 * approves the payment.
 */
data class VippsResponse(
    @SerializedName("url") val url: String?
)
