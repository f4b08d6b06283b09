package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.map.pos.ParkingData
import kotlinx.parcelize.Parcelize

/**
 * One order of an off-street booking: the first books the stay, each later confirmed one extends
 * it.
 */
@Parcelize
data class Orders(
    @SerializedName("status") val status: String?,
    @SerializedName("parkingTicketOrder") val parkingTicketOrder: ParkingTicketOrder,
    @SerializedName("parkingTicketResponse") val parkingTicketResponse: ParkingTicketResponse,
    @SerializedName("transactions") val transactions: List<Transactions>
) : Parcelable {

    /**
     * Where and for what the stay was asked: the car park's details, its location ("lat,lng") and
     * the event it is booked for.
     */
    @Parcelize
    data class ParkingTicketOrder(
        @SerializedName("posDetails") val posDetails: ParkingData,
        @SerializedName("posLabel") val posLabel: String?,
        @SerializedName("posAddress") val posAddress: String?,
        @SerializedName("posLocation") val posLocation: String?,
        @SerializedName("eventName") val eventName: String?,
        @SerializedName("eventLocationName") val eventLocationName: String?,
        @SerializedName("eventStartTime") val eventStartTime: String?,
        @SerializedName("vehicle") val vehicle: Vehicle?
    ) : Parcelable

    /**
     * What the car park granted for this order.
     */
    @Parcelize
    data class ParkingTicketResponse(
        @SerializedName("endTime") val endTime: String?,
        @SerializedName("timezone") val timezone: String,
        @SerializedName("paidAndFreeDuration") val paidAndFreeDuration: String?,
        @SerializedName("totalAmount") val totalAmount: Float,
        @SerializedName("currency") val currency: String,
        @SerializedName("externalId") val externalId: String?,
        @SerializedName("pedestrianNavigationActive") val pedestrianNavigationActive: Boolean?
    ) : Parcelable
}
