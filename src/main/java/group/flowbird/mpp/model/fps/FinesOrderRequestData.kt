package group.flowbird.mpp.model.fps

import com.google.gson.annotations.SerializedName

/**
 * The body of the order that pays a fine (FPS): which fine, for which vehicle, in which park
 * facility.
 */
data class FinesOrderRequestData(
    @SerializedName("fineNumber") val fineId: String,
    @SerializedName("country") val country: String,
    @SerializedName("plate") val vehiclePlate: String,
    @SerializedName("plateCountry") val vehicleCountryCode: String,
    @SerializedName("parkFacility") val parkFacilityId: String
)
