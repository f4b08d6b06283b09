package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The booking as a whole: its overall times and price, and what the user may still do with it.
 */
@Parcelize
data class ParkingTicket(
    @SerializedName("timezone") val timezone: String,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("currency") val currency: String,
    @SerializedName("totalAmount") val totalAmount: Float,
    @SerializedName("isCancellable") val isCancellable: Boolean,
    @SerializedName("isExtendable") val isExtendable: Boolean,
    @SerializedName("isStoppable") val isStoppable: Boolean,
    @SerializedName("note") val note: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("additionsNames") val additionsNames: List<String>?
) : Parcelable
