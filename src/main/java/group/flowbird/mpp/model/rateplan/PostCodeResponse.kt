package group.flowbird.mpp.model.rateplan

import com.google.gson.annotations.SerializedName

/**
 * The street and city a post code and house number belong to.
 */
data class PostCodeResponse(
    @SerializedName("streetName") val streetName: String?,
    @SerializedName("city") val city: String?
)
