package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One charging outlet of an EV position.
 */
@Parcelize
data class ChargingPoint(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("connectorType")
    val connectorType: String?,
    @SerializedName("power")
    val power: Double?,
    @SerializedName("status")
    val status: String?
) : Parcelable {
    /** A free outlet can take a new charge. */
    val isAvailable: Boolean
        get() = status == "available"
}
