/*
 * Holds the total, paid and free duration strings of a parking ticket order, read by Gson and
 * passed between Android components as a Parcelable.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingTicketOrderExtend(
    @SerializedName("duration") val duration: String?,
    @SerializedName("paidDuration") val paidDuration: String?,
    @SerializedName("freeDuration") val freeDuration: String?
) : Parcelable
