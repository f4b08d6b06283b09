package group.flowbird.mpp.model.offstreet.models

import com.google.android.gms.maps.model.LatLng
import java.time.OffsetDateTime

/**
 * An off-street reservation as its pass shows it: where, when, and the QR code and pass number
 * to show at the barrier.
 */
data class BookingModel(
    val id: String,
    val locationName: String?,
    val locationAddress: String?,
    val startTime: String,
    val endTime: String,
    val qrCodeUrl: String?,
    val alternateText: String?,
    val eventPosId: String?,
    val eventLocationName: String?,
    val eventStartTime: OffsetDateTime?,
    val externalId: String,
    val coordinates: LatLng?,
    val pedestrianNavigationActive: Boolean
) {
    val orderId: String
        get() = id

    val parkingName: String?
        get() = locationName

    val parkingAddress: String?
        get() = locationAddress

    val dateFrom: String
        get() = startTime

    val dateTo: String
        get() = endTime

    val qrCodeLink: String?
        get() = qrCodeUrl

    val photoLink: String?
        get() = qrCodeUrl

    /** The pass number: the scan code's text, else the operator's booking id. */
    val passNo: String
        get() = alternateText ?: externalId

    val eventName: String?
        get() = eventPosId

    val posLocation: LatLng?
        get() = coordinates
}
