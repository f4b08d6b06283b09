package group.flowbird.mpp.model.pojo.map

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.map.pos.Pos

/**
 * The map objects around a point: single positions, or groups of them when the area is large.
 */
data class PosesAndGroupsResult(
    @SerializedName("latLonGroups") val latLonGroups: List<LatLonGroup>?,
    @SerializedName("poses") val poses: List<Pos>?
)
