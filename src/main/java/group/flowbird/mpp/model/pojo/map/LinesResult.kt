package group.flowbird.mpp.model.pojo.map

import com.google.gson.annotations.SerializedName

/**
 * Parking-pressure lines of an area: street segments with their pressure level (p).
 */
data class LinesResult(
    @SerializedName("lines") val lines: List<LinePath>?
)
