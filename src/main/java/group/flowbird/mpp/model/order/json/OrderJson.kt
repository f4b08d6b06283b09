/*
 * Models an order as Gson reads it from JSON, with each section filled from its SerializedName key
 * and the other optional sections left null. It can also be passed as an Android Parcelable, and
 * it implements BaseOrderJson so shared order code can read channel, status, ids and transactions.
 */
package group.flowbird.mpp.model.order.json

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so a new field added there is
 * carried along with the rest.
 */
@Parcelize
data class OrderJson(
    @SerializedName("channel") override val channel: String?,
    @SerializedName("status") override var status: String,
    @SerializedName("id") override val id: String?,
    @SerializedName("uuid") override val uuid: String?,
    @SerializedName("TopUpOrder") val topUpOrder: TopUpOrder?,
    @SerializedName("TopUpOrderResponse") val topUpOrderResponse: TopUpOrderResponse?,
    @SerializedName("parkingTicketOrderExtend") val parkingTicketOrderExtend: ParkingTicketOrderExtend?,
    @SerializedName("parkingTicketOrderStop") val parkingTicketOrderStop: ParkingTicketOrderStop?,
    @SerializedName("parkingTicketOrder") val parkingTicketOrder: ParkingTicketOrderJson?,
    @SerializedName("parkingTicketResponse") val parkingTicketResponse: ParkingTicketResponseJson?,
    @SerializedName("transactions") override val transactions: List<TransactionJson>? = emptyList(),
    @SerializedName("shoppingResponse") val shoppingResponse: ShoppingCartJson?,
    @SerializedName("freeTransaction") val freeTransaction: FreeTransaction?,
    @SerializedName("parkingTicketOrderTerminateResponse") val parkingTicketOrderTerminateResponse: ParkingTicketOrderTerminateResponse?,
) : BaseOrderJson {
    /**
     * Returns only parkingTicketResponse; extend, stop and terminate responses are not consulted.
     */
    override fun getTicketResponse(): ParkingTicketResponseJson? = parkingTicketResponse

    /**
     * Renaming the JVM getter stops it clashing with the getTicketResponse() override, which has
     * the same JVM signature.
     */
    @get:JvmName("ticketResponse")
    val ticketResponse: ParkingTicketResponseJson?
        get() = parkingTicketResponse
}
