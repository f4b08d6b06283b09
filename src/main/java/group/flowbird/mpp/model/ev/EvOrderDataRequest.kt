package group.flowbird.mpp.model.ev

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.arrive.Vehicle

/**
 * The body of an EV charging order request: the order's class ("hourly"), where the car stands,
 * the vehicle, the charging outlet and, for a new charge, how long it may last (ISO 8601).
 */
data class EvOrderDataRequest(
    @SerializedName("class") val cls: String,
    @SerializedName("pos") val pos: String?,
    @SerializedName("posLabel") val posLabel: String?,
    @SerializedName("parkingTicketTransactionCount") val parkingTicketTransactionCount: String?,
    @SerializedName("vehicle") val vehicle: Vehicle?,
    @SerializedName("evChargingOutletId") val evChargingOutletId: String?,
    @SerializedName("duration") val duration: String? = null
)
