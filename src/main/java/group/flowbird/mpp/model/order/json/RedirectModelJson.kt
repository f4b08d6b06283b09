package group.flowbird.mpp.model.order.json

import com.google.gson.annotations.SerializedName

/**
 * A payment that needs the customer on the provider's page (3-D Secure): where to post and what.
 */
data class RedirectModelJson(
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName("redirectParams") val redirectParams: List<RedirectParameter> = emptyList()
)
