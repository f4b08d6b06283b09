package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The vehicle of an off-street booking or EV order.
 */
@Parcelize
data class Vehicle(
    @SerializedName("plate") val plate: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("label") val label: String?
) : Parcelable
