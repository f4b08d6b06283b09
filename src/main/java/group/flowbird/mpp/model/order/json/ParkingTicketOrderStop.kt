/*
 * Gson reads the JSON key "class" into ticketOrderClass, because class is a Kotlin keyword.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingTicketOrderStop(
    @SerializedName("class") val ticketOrderClass: String?
) : Parcelable
