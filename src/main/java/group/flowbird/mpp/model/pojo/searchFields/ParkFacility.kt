package group.flowbird.mpp.model.pojo.searchFields

import com.google.gson.annotations.SerializedName

/**
 * A park facility as the searches list it: for fines, its country, the prefix fine numbers carry
 * there, and the outside page fines are paid on when it has one.
 */
data class ParkFacility(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("country") val country: String?,
    @SerializedName("finePrefixId") val finePrefixId: String? = null,
    @SerializedName("fpsPaymentExternalLink") val fpsPaymentExternalLink: String? = null
)
