package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An amenity of a car park, such as "security" or "heightRestriction"; value carries the figure of
 * a restriction.
 */
@Parcelize
data class ServiceOptions(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String?,
    @SerializedName("enabled")
    val enabled: Boolean
) : Parcelable
