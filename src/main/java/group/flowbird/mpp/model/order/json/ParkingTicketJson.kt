/*
 * Holds a parking session as Gson reads it from an order confirmation and as it travels between
 * screens in a Parcel. Nearly every field is a nullable String or Boolean, so a missing key gives
 * null, and amounts, times and durations stay as the backend's text until they are parsed where
 * they are shown. The JSON key "class" is a Kotlin keyword, so the property is backticked, and
 * class_ and clazz return the same value under plain names. Only note is a var, so it can be
 * changed after parsing; as a constructor property it still counts in equals, hashCode and copy,
 * and Parcelize writes it with the rest.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The parking session an order confirmation is about, as it stands after all its orders.
 */
@Parcelize
data class ParkingTicketJson(
    @SerializedName("class") val `class`: String?,
    @SerializedName("pos") val pos: String?,
    @SerializedName("posLabel") val posLabel: String?,
    @SerializedName("posNumber") val posNumber: String?,
    @SerializedName("pndNumber") val pndNumber: String?,
    @SerializedName("posAddress") val posAddress: String?,
    @SerializedName("posLocation") val posLocation: String?,
    @SerializedName("zoneNumber") val zoneNumber: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("consumedTime") val consumedTime: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("parkingAmount") val parkingAmount: String?,
    @SerializedName("totalAmount") val totalAmount: String?,
    @SerializedName("vehiclePlate") val vehiclePlate: String?,
    @SerializedName("vehicleLabel") val vehicleLabel: String?,
    @SerializedName("vehicleCategory") val vehicleCategory: String?,
    @SerializedName("userType") val userType: String?,
    @SerializedName("note") var note: String?,
    @SerializedName("purpose") val purpose: String?,
    @SerializedName("noteListComment") val noteListComment: String?,
    @SerializedName("autoRenewal") val autoRenewal: Boolean?,
    @SerializedName("bookmarked") val bookmarked: Boolean?,
    @SerializedName("isTerminated") val isTerminated: Boolean?,
    @SerializedName("isTerminatable") val isTerminatable: Boolean?,
    @SerializedName("isPRDBFailure") val isPRDBFailure: Boolean?,
    @SerializedName("isPRDBRetrySuccess") val isPRDBRetrySuccess: Boolean?,
    @SerializedName("endTimeFromPRDB") val endTimeFromPRDB: String?,
    @SerializedName("invoiceExternalNumber") val invoiceExternalNumber: String?,
    @SerializedName("pedestrianNavigationActive") val pedestrianNavigationActive: Boolean?,
    @SerializedName("chargeConsumption") val chargeConsumption: String?,
    @SerializedName("evAmount") val evAmount: String?,
    @SerializedName("evChargeAmount") val evChargeAmount: String?,
    @SerializedName("evFeeAmount") val evFeeAmount: String?,
    @SerializedName("evTaxAmount") val evTaxAmount: String?,
    @SerializedName("newEvAmount") val newEvAmount: String?,
    @SerializedName("newEvChargeAmount") val newEvChargeAmount: String?,
    @SerializedName("newEvFeeAmount") val newEvFeeAmount: String?,
    @SerializedName("newEvTaxAmount") val newEvTaxAmount: String?
) : Parcelable {
    /** The class under the names other screens read it by. */
    val class_: String? get() = `class`
    // Like class_, this getter has no backing field, so neither Gson nor the Parcel reads or
    // writes it; both return whatever `class` holds, including null when the JSON had no "class"
    // key.
    val clazz: String? get() = `class`
}
