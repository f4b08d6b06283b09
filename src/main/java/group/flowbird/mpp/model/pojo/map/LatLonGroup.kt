/*
 * Holds one map point decoded from JSON with Gson: its position, colour, number label, distance,
 * units flag and optional position type, class, zone and park code. The occupancy flag, colour and
 * total/free counts are mutable and can be changed after decoding. The overrides give
 * BaseGoogleMapObject the coordinates, use the number as the title, and build an identifier from
 * the position and distance.
 */
package group.flowbird.mpp.model.pojo.map

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import java.io.Serializable

data class LatLonGroup(
    @SerializedName("color")
    val color: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("number")
    val number: String,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("imperialUnits")
    val imperialUnits: Boolean = false,
    @SerializedName("posType")
    val posType: String?,
    @SerializedName("class")
    private val _cls: PosClassType? = null,
    @SerializedName("zoneNumber")
    val zoneNumber: String? = null,
    @SerializedName("parkCode")
    val parkCode: Int? = null,
    var occupancyGroup: Boolean = false,
    var occupancyColor: String? = null,
    var total: Int = 1,
    var free: Int = 1,
) : BaseGoogleMapObject(), Serializable {
    // Falls back to on-street when the serialized class is absent
    @Transient
    var cls: PosClassType = PosClassType.ON_STREET
        get() = _cls ?: PosClassType.ON_STREET
        private set

    fun isOccupancyGroup(): Boolean = occupancyGroup

    override fun getObjectId(): String = latitude.toString() + longitude + distance
    override fun getObjectLatitude(): Double = latitude
    override fun getObjectLongitude(): Double = longitude
    override fun getObjectTitle(): String = number
}
