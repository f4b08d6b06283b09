/*
 * Holds the timestamp and timezone strings Gson reads from a terminate response; both are
 * nullable, so either may be missing.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingTicketOrderTerminateResponse(
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("timezone") val timezone: String?,
) : Parcelable
