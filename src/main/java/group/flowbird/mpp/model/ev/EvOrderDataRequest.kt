package group.flowbird.mpp.model.ev

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.arrive.Vehicle

/**
 * The body of an EV charging order request: the order's class ("hourly"), where the car stands,
 * the vehicle and the charging outlet.
 */
data class EvOrderDataRequest(
    @SerializedName("class") val cls: String,
    @SerializedName("pos") val pos: String?,
    @SerializedName("posLabel") val posLabel: String?,
    @SerializedName("parkingTicketTransactionCount") val parkingTicketTransactionCount: String?,
    @SerializedName("vehicle") val vehicle: Vehicle?,
    @SerializedName("evChargingOutletId") val evChargingOutletId: String?
)
