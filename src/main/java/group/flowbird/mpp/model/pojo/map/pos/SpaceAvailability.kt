package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * status is "limited" or "unavailable" (Constants.SpaceAvailability); remaining counts the free
 * spaces and total all of them, both as the backend's text.
 */
@Parcelize
data class SpaceAvailability(
    @SerializedName("status")
    val status: String?,
    @SerializedName("remaining")
    val remaining: String?,
    @SerializedName("total")
    val total: String?
) : Parcelable
