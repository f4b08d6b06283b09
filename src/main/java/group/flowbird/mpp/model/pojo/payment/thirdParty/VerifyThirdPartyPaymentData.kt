package group.flowbird.mpp.model.pojo.payment.thirdParty

import com.google.gson.annotations.SerializedName

/**
 * What a third-party wallet (Alipay, WeChat Pay) returned for an order, sent back to the backend
 * to confirm the order's last transaction.
 */
data class VerifyThirdPartyPaymentData(
    @SerializedName("data") val thirdPartyData: String,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("transactionId") val transactionId: String?
)
