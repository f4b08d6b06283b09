package group.flowbird.mpp.model.order.json

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to confirming a top-up with a third-party provider: the token or link the
 * provider's SDK or page works with.
 */
data class ThirdPartyTokenResponse(
    @SerializedName("token") val token: String?,
    @SerializedName("url") val url: String?
)
