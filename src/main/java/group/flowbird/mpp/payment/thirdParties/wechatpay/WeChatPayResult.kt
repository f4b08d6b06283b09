package group.flowbird.mpp.payment.thirdParties.wechatpay

import com.google.gson.annotations.SerializedName

/**
 * The pay parameters the backend returns for the WeChat SDK's pay request.
 */
data class WeChatPayResult(
    @SerializedName("appid") val appID: String,
    @SerializedName("partnerid") val partnerId: String?,
    @SerializedName("prepayid") val prepayId: String?,
    @SerializedName("package") val packageValue: String?,
    @SerializedName("noncestr") val nonceString: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("sign") val sign: String?
)
