package group.flowbird.mpp.model

import com.google.gson.annotations.SerializedName

/**
 * The signed pass of an order; the jwt ends the Google Wallet save link.
 */
data class GPassData(
    @SerializedName("jwt") val jwt: String
)
