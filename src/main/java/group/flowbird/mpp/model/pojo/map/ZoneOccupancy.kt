package group.flowbird.mpp.model.pojo.map

import com.google.gson.annotations.SerializedName

/**
 * The occupancy of a zone: free and total spaces, and the colour the zone's group shows.
 */
data class ZoneOccupancy(
    @SerializedName("zoneNumber") val zoneNumber: String?,
    @SerializedName("free") val free: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("color") val color: String?
)
