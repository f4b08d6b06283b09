package group.flowbird.mpp.model.history.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.customer.Car
import group.flowbird.mpp.model.models.ParkingTicketOrder
import group.flowbird.mpp.model.models.ParkingTicketResponse
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.model.pojo.parking.ParkingTicket
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Currency

/**
 * One order of the customer's history or of the current sessions, as the order search returns it:
 * a summary for the list row (zone, vehicles, amount, note), the articles of a product order, and,
 * for parking orders, the ticket, order and response parts that make a running session.
 */
data class SearchOderItemJson(
    @SerializedName("id") val id: String,
    @SerializedName("shortId") val shortId: String?,
    @SerializedName("class") val cls: String?,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("itemType") val itemType: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("timezone") val timeZone: String? = null,
    @SerializedName("lastUpdate") val lastUpdateRaw: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("currency") val currencyCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("pndNumber") val pndNumber: String? = null,
    @SerializedName("pndLabel") val pndLabel: String? = null,
    @SerializedName("hidePos") val hidePos: Boolean? = null,
    @SerializedName("operatorName") val operatorName: String? = null,
    @SerializedName("posClass") val posClass: PosClassType? = null,
    @SerializedName("note") var note: String? = null,
    @SerializedName("purpose") val purpose: String? = null,
    @SerializedName("vehicles") val vehicles: List<OrderVehicle>? = null,
    @SerializedName("fineLegalId") val fineLegalId: String? = null,
    @SerializedName("isPRDBFailure") val isPRDBFailure: Boolean? = null,
    @SerializedName("isPRDBRetrySuccess") val isPRDBRetrySuccess: Boolean? = null,
    @SerializedName("isTerminated") val isTerminated: Boolean? = null,
    @SerializedName("consumedTime") val consumedTime: String? = null,
    @SerializedName("articles") val articles: List<Article>? = null,
    @SerializedName("parkingTicket") val parkingTicket: ParkingTicket? = null,
    @SerializedName("parkingTicketOrder") val parkingTicketOrder: ParkingTicketOrder? = null,
    @SerializedName("parkingTicketResponse") val parkingTicketResponse: ParkingTicketResponse? = null
) {
    /**
     * An article of a product order: what, how many, and its total price.
     */
    data class Article(
        @SerializedName("name") val name: String?,
        @SerializedName("quantity") val quantity: String?,
        @SerializedName("totalAmount") val totalAmount: String?
    )

    val productType: ProductType
        get() = ProductType.getTypeByConstant(itemType)

    val currency: Currency?
        get() = currencyCode?.let { runCatching { Currency.getInstance(it) }.getOrNull() }

    val noteCategory: NoteCategory
        get() = NoteCategory.getByTypeId(purpose)

    /**
     * The start in the order's own zone; null when the time or zone is missing.
     */
    val startDateTime: OffsetDateTime?
        get() = timeZone?.let { zone -> getDateFromString(startTime)?.utcToOffset(ZoneId.of(zone)) }

    /**
     * The last change of the order (for a cancelled booking, its cancellation) in the order's own
     * zone; null when the time or zone is missing.
     */
    val lastUpdate: OffsetDateTime?
        get() = timeZone?.let { zone -> getDateFromString(lastUpdateRaw)?.utcToOffset(ZoneId.of(zone)) }

    val carList: List<Car>
        get() = vehicles.orEmpty().filter { it.plate != null }
            .map { Car(it.plate, it.label, it.countryPlate, it.category, null, null) }

    /**
     * The details screen's view of this order.
     */
    fun toOrderDetails(): OrderDetails = OrderDetails(
        orderId = id,
        productType = productType,
        beginningDateRaw = startTime,
        endingDateRaw = endTime,
        timeZone = timeZone,
        amount = amount,
        currencyCode = currencyCode,
        city = city,
        note = note,
        noteCategory = noteCategory,
        hidePos = hidePos == true,
        operatorName = operatorName,
        posClass = posClass,
        isPRDBFailure = isPRDBFailure == true,
        isPRDBRetrySuccess = isPRDBRetrySuccess == true,
        vehiclePlate = vehicles?.firstOrNull()?.plate,
        vehicleCategory = vehicles?.firstOrNull()?.category,
        consumedTime = consumedTime?.let { IsoUtils.formatDate(it) }
    )

    companion object {
        fun getDiffUtilCallback() = object : DiffUtil.ItemCallback<SearchOderItemJson>() {
            override fun areItemsTheSame(oldItem: SearchOderItemJson, newItem: SearchOderItemJson) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SearchOderItemJson, newItem: SearchOderItemJson) =
                oldItem == newItem
        }
    }
}

/**
 * The running session this order stands for. Only parking orders carry the ticket, order and
 * response parts it is made of; for any other order this throws IllegalStateException.
 */
fun SearchOderItemJson.toParkingSessionModel(): ParkingSessionRespModel = ParkingSessionRespModel(
    platform = platform,
    id = id,
    channel = channel.orEmpty(),
    parkingTicket = checkNotNull(parkingTicket) { "Order $id has no parking ticket" },
    parkingTicketOrder = checkNotNull(parkingTicketOrder) { "Order $id has no parking ticket order" },
    parkingTicketResponse = checkNotNull(parkingTicketResponse) { "Order $id has no parking ticket response" },
    orderDetails = toOrderDetails()
)

/**
 * The short id an order URL or id ends with ("…/order/v1/ABC123/" gives "ABC123"); null for a
 * null id or one without a usable segment.
 */
fun getShortId(orderId: String?): String? =
    orderId?.trimEnd('/')?.substringAfterLast('/')?.takeIf { it.isNotBlank() }

@JvmName("shortIdOf")
fun String?.getShortId(): String? = getShortId(this)
