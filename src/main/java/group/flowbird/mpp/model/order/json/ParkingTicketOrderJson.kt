package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import kotlinx.parcelize.Parcelize

/**
 * A parking order as it was placed: where, for which vehicle and user type, from when.
 */
@Parcelize
data class ParkingTicketOrderJson(
    @SerializedName("class") val class_: String?,
    @SerializedName("proposalId") val proposalId: String?,
    @SerializedName("pos") val pos: String?,
    @SerializedName("posLabel") val posLabel: String?,
    @SerializedName("posNumber") val posNumber: String?,
    @SerializedName("posAlternateName") val posAlternateName: String?,
    @SerializedName("posAddress") val posAddress: String?,
    @SerializedName("posLocation") val posLocation: String?,
    @SerializedName("posClass") val posClass: PosClassType?,
    @SerializedName("posColor") val posColor: String?,
    @SerializedName("zoneNumber") val zoneNumber: String?,
    @SerializedName("parkFacility") val parkFacility: String?,
    @SerializedName("operator") val operator: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("geo") val geo: Geo?,
    @SerializedName("vehicle") val vehicle: VehicleJson?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("usertype") val usertype: String?,
    @SerializedName("usertypeLabel") val usertypeLabel: String?,
    @SerializedName("usertypeExpirationDate") val usertypeExpirationDate: String?,
    @SerializedName("productClass") val productClass: String?,
    @SerializedName("productLabel") val productLabel: String?,
    @SerializedName("space") val space: String?,
    @SerializedName("validationCode") val validationCode: String?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("eventStartTime") val eventStartTime: String?,
    @SerializedName("eventLocationName") val eventLocationName: String?,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("operatorName") val operatorName: String? = null
) : Parcelable {

    /** Where the point of sale lies; the backend sends both numbers as strings. */
    @Parcelize
    data class Geo(
        @SerializedName("latitude") val latitude: String?,
        @SerializedName("longitude") val longitude: String?
    ) : Parcelable
}
