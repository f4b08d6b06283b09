package group.flowbird.mpp.model.pojo.map

import com.google.gson.annotations.SerializedName

/**
 * The occupancy of one parking space, matched to a position by its short id.
 */
data class PosOccupancy(
    @SerializedName("spaceId") val spaceId: String?,
    @SerializedName("isOccupied") val isOccupied: Boolean?,
    @SerializedName("status") val status: String?
)
