package group.flowbird.mpp.model.pojo.parking

import com.google.gson.Gson
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.model.NoteCategory
import org.json.JSONObject

/**
 * The ticket part of a parking session as the order XML gives it: zone, vehicle, times, amounts
 * and what the user may still do with it. The widget stores it as JSON between updates.
 */
data class ParkingTicket(
    val type: ProductType,
    val city: String,
    val vehiclePlate: String,
    val startTime: String,
    val duration: String,
    val freeDuration: String?,
    val parkingAmount: String,
    val endTime: String,
    val pos: String?,
    val pndLabel: String,
    val pndNumber: String,
    val vehicleLabel: String?,
    val vehicleCategory: String?,
    val currencyCode: String,
    val totalAmount: String,
    val userType: String,
    val isExtendable: Boolean,
    val isStoppable: Boolean,
    val isRenewable: Boolean?,
    val isVehicleEditable: Boolean,
    var autoRenewal: Boolean?,
    val timezone: String,
    val theme: String?,
    val space: String?,
    val posAlternateName: String?,
    val hidePos: Boolean?,
    var isBookmarked: Boolean?,
    val note: String?,
    val posLocation: String?,
    val isPRDBFailure: Boolean?,
    val isPRDBRetrySuccess: Boolean?,
    val PRDBRetryTime: String?,
    val noteCategory: NoteCategory,
    val posAddress: String?,
    val posPostalCode: String?,
    val operatorName: String?,
    val externalInvoice: String?,
    val evAmount: String?,
    val evChargeAmount: String?,
    val evFeeAmount: String?,
    val evTaxAmount: String?,
    val chargeConsumption: String?,
    val evChargeConsumption: String?,
    val evAmountPerKWH: String?,
    val amountPerMinute: String?
) {
    /** The bookmark flag under the name the session list writes it by. */
    var bookmarked: Boolean?
        get() = isBookmarked
        @JvmName("updateBookmarked") set(value) {
            isBookmarked = value
        }

    fun getJSON(): JSONObject = JSONObject(Gson().toJson(this))

    companion object {
        fun fromJSON(json: JSONObject): ParkingTicket = Gson().fromJson(json.toString(), ParkingTicket::class.java)
    }
}

/**
 * The product a ticket node's class attribute names, ignoring case; an unknown class is an hourly
 * ticket.
 */
fun getParkingTicketType(cls: String?): ProductType =
    ProductType.values().firstOrNull { it.type.equals(cls?.trim(), ignoreCase = true) } ?: ProductType.HOURLY
