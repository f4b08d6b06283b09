/*
 * Wraps a parsed order confirmation and derives the values that confirmation views read from it.
 * The confirmation holds a list of orders and an optional parking ticket. Most getters pick one
 * order from `orders` and read a part of it: the highest numeric id, the lowest, or the highest
 * with status "confirmed". Dates are parsed from strings and moved into the zone that `timeZone`
 * resolves. Derived getters recompute from `orders` on every call, and the few setters write into
 * whichever nested object is current at that moment. Instances come from `parse`, which removes
 * empty vehicle arrays before Gson maps the JSON.
 */
package group.flowbird.mpp.model.order.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.Area
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.rest.ParkingSessionReminderType
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.utcToOffset

import java.time.OffsetDateTime
import java.time.ZoneId

import java.util.ArrayList
import java.util.Currency

import kotlinx.parcelize.Parcelize

/**
 * Gson fills the constructor fields from JSON. `ticketModeValue` is marked transient, so Gson
 * skips it by default and it stays null after parsing.
 */
@Parcelize
data class OrderConfirmationJson(
    @SerializedName("id") val id: String,
    @SerializedName("shortId") val shortId: String,
    @SerializedName("customer") val customer: String?,
    @SerializedName("platform") override var platform: String?,
    @SerializedName("shopping") val shopping: ShoppingCartJson?,
    @SerializedName("orders") override val orders: List<OrderJson> = emptyList(),
    @SerializedName("parkingTicket") val parkingTicket: ParkingTicketJson?,
    @Transient private var ticketModeValue: TicketMode?,
    var reminderDelay: String?
) : ConfirmationModel {
    /**
     * Unset or unparsed mode reads as CREATE, and assigning stores the value in the transient
     * backing field.
     */
    override var ticketMode: TicketMode
        get() = ticketModeValue ?: TicketMode.CREATE
        set(value) {
            ticketModeValue = value
        }
    /**
     * Only orders that have a parking ticket response and status "confirmed" are considered, and
     * the one with the highest id wins.
     */
    private val lastConfirmedParkingTicketResponse: ParkingTicketResponseJson?
        get() = orders.filter { it.parkingTicketResponse != null }.filter { it.status == "confirmed" }.getLastOrderFrom()?.parkingTicketResponse

    // The order with the highest numeric id; orders without an id count as 0.
    private fun List<OrderJson>.getLastOrderFrom(): OrderJson? {
        if (isEmpty()) return null
        // A single order is returned without parsing its id, so no toInt call is made on it.
        if (size == 1) return first()
        var lastOrder = first()
        // A non-numeric id makes toInt throw NumberFormatException, which reaches the caller of
        // any getter built on this.
        var lastOrderNumber = lastOrder.id?.toInt() ?: 0
        forEach { order ->
            val orderNumber = order.id?.toInt() ?: 0
            // The strict comparison keeps the earlier of equal ids. For example, ids null and "0"
            // both count as 0, so the one listed first is kept, while ids "3", "10", "7" yield
            // "10".
            if (lastOrderNumber < orderNumber) {
                lastOrder = order
                lastOrderNumber = orderNumber
            }
        }
        return lastOrder
    }

    /**
     * True only when the first SMS proposal on the latest parking ticket response carries a
     * confirmation with id SMS_CONFIRMATION_ID.
     */
    fun confirmationSMSAllowed(): Boolean {
        val smsAlert =
            lastParkingTicketResponse?.alertProposals?.firstOrNull { it.alertType == ParkingSessionReminderType.SMS.toString() }
        return smsAlert?.confirmation?.id == SMS_CONFIRMATION_ID
    }

    /**
     * The fee-free amount is used only when the user's favourite country disables the service fee
     * and payment is EPURSE. For example, with fee-free "4.50" and total "4.80", EPURSE gives
     * "4.50" and any other method gives "4.80". With no repository the country is null, so the
     * total is used, and "0" is returned when neither amount exists.
     */
    override fun getAmount(
        flowbirdRepository: FlowbirdRepository?,
        paymentMethodType: PaymentMethodType?
    ) = lastOrder?.ticketResponse?.totalAmountWithoutServiceFee?.let {
        val country = flowbirdRepository?.accountRepository?.let { repository -> NoTitleActivity.getUserFavouriteCountry(repository) }
        if (country?.disableServiceFee == true && paymentMethodType == PaymentMethodType.EPURSE) {
            it
        } else {
            null
        }
    } ?: lastOrder?.ticketResponse?.totalAmount ?: "0"

    /**
     * A new Area is built on each read, so changes to the returned object are not kept here.
     */
    val area: Area
        get() {
            val area = Area()
            area.pndUrl = parkingTicket?.pos
            val order = lastParkingTicketOrder
            if (order != null) {
                val geoCoords = order.geo
                // When geo is present, both coordinates must be set, because they are unwrapped
                // with !! before parsing to Double.
                if (geoCoords != null) {
                    area.setLatitude(geoCoords.latitude!!.toDouble())
                    area.setLongitude(geoCoords.longitude!!.toDouble())
                }
            }
            area.setLabel(parkingTicket?.posLabel, null)
            area.setZoneNumber(parkingTicket?.zoneNumber, null)
            area.countryCode = parkingTicket?.country
            area.category = parkingTicket?.vehicleCategory
            return area
        }

    override val city: String?
        get() = lastParkingTicketOrder?.city

    /**
     * Unlike endDate, this reads the end time from the latest confirmed response, so an
     * unconfirmed extension does not move it.
     */
    val confirmedEndDate: OffsetDateTime?
        get() = getDateFromString(
            lastConfirmedParkingTicketResponse?.endTime
        )?.utcToOffset(ZoneId.of(timeZone))

    /**
     * The latest response's consumed time takes precedence, and the parking ticket's value is the
     * fallback.
     */
    val consumedDateHolder: DateHolder
        get() =
            IsoUtils.formatDate(lastParkingTicketResponse?.consumedTime ?: parkingTicket?.consumedTime)

    /**
     * Currency.getInstance rejects codes it does not know with IllegalArgumentException, and that
     * case yields null instead of failing.
     */
    override val currency: Currency?
        get() = try {
            (lastOrder?.ticketResponse?.currency ?: parkingTicket?.currency)?.let {
                Currency.getInstance(it)
            }
        } catch (_: IllegalArgumentException) {
            null
        }

    /**
     * Unlike currency, this reads only the last order's ticket response and has no parking-ticket
     * fallback.
     */
    override val currencyCode: String?
        get() = lastOrder?.ticketResponse?.currency

    val durationDateHolder: DateHolder
        get() = IsoUtils.formatDate(lastParkingTicketResponse?.duration)

    val endDate: OffsetDateTime?
        get() = getDateFromString(
            lastParkingTicketResponse?.endTime
        )?.utcToOffset(ZoneId.of(timeZone))

    val endTimeExpertModeMax: OffsetDateTime?
        get() {
            // START_STOP sessions take the maximum from the first response, and all other products
            // take it from the latest.
            val response = if (productType == ProductType.START_STOP) {
                firstParkingTicketResponse
            } else {
                lastParkingTicketResponse
            } ?: return null
            return getDateFromString(
                response.endTimeExpertModeMax
            )?.utcToOffset(ZoneId.of(timeZone))
        }

    /**
     * Ids that are null count as 0, so such orders come first. Ties keep the earliest listed
     * order.
     */
    val firstOrder: OrderJson?
        get() = orders.minByOrNull { it.id?.toInt() ?: 0 }

    val firstParkingTicketResponse: ParkingTicketResponseJson?
        get() = firstOrder?.parkingTicketResponse

    val freeDateHolder: DateHolder
        get() = IsoUtils.formatDate(lastParkingTicketResponse?.freeDuration)

    /**
     * Same fee rule as getAmount, but the fallback is the parking ticket's total rather than the
     * last order's ticket total.
     */
    fun getFullAmount(
        flowbirdRepository: FlowbirdRepository?,
        paymentMethodType: PaymentMethodType?
    ) = lastOrder?.ticketResponse?.totalAmountWithoutServiceFee?.let {
        val country = flowbirdRepository?.accountRepository?.let { repository -> NoTitleActivity.getUserFavouriteCountry(repository) }
        if (country?.disableServiceFee == true && paymentMethodType == PaymentMethodType.EPURSE) {
            it
        } else {
            null
        }
    } ?: parkingTicket?.totalAmount ?: "0"

    /**
     * Same fee rule as getAmount, applied to the first order, so it reflects the amount before any
     * later extension.
     */
    fun getInitialAmount(
        flowbirdRepository: FlowbirdRepository?,
        paymentMethodType: PaymentMethodType?
    ) = firstOrder?.ticketResponse?.totalAmountWithoutServiceFee?.let {
        val country = flowbirdRepository?.accountRepository?.let { repository -> NoTitleActivity.getUserFavouriteCountry(repository) }
        if (country?.disableServiceFee == true && paymentMethodType == PaymentMethodType.EPURSE) {
            it
        } else {
            null
        }
    } ?: firstOrder?.ticketResponse?.totalAmount ?: "0"

    val initialDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(firstParkingTicketResponse?.duration)

    val initialEndDate: OffsetDateTime?
        get() = getDateFromString(
            firstParkingTicketResponse?.endTime
        )?.utcToOffset(ZoneId.of(timeZone))


    val lastParkingTicketOrder: ParkingTicketOrderJson?
        get() {
            // Only orders that carry a parking ticket order are searched. The result can therefore
            // come from an earlier order than lastOrder.
            val orders =
                orders.filter { it.parkingTicketOrder != null }.getLastOrderFrom()
            return orders?.parkingTicketOrder
        }

    val lastParkingTicketResponse: ParkingTicketResponseJson?
        get() {
            // For example, with order 1 holding a response and order 2 holding none, the result is
            // order 1's response even though lastOrder is order 2.
            val orders =
                orders.filter { it.parkingTicketResponse != null }.getLastOrderFrom()
            return orders?.parkingTicketResponse
        }

    /**
     * Picks the transaction with the highest numeric id inside the last order. Null ids count as
     * 0.
     */
    val lastTransaction: TransactionJson?
        get() = lastOrder?.transactions?.maxByOrNull { it.id?.toInt() ?: 0 }

    val newPaidDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(lastParkingTicketResponse?.newPaidDuration)

    override var note: String?
        get() = parkingTicket?.note
        set(note) {
            parkingTicket?.note = note
        }

    val noteCategory: NoteCategory
        get() = NoteCategory.getByTypeId(parkingTicket?.purpose)

    override val operator: String?
        get() = firstOrder?.parkingTicketOrder?.operator

    /**
     * With no orders this is the empty string, not null.
     */
    override val orderStatus: String
        get() = lastOrder?.status ?: ""

    val paidAndFreeDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(lastParkingTicketResponse?.paidAndFreeDuration)

    val paidDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(lastParkingTicketResponse?.paidDuration)

    override val parkFacility: String?
        get() = firstOrder?.parkingTicketOrder?.parkFacility

    val parkingAmount: String?
        get() = lastParkingTicketResponse?.parkingAmount

    /**
     * Payment methods are resolved in three steps. The last order's ticket response comes first,
     * then the last confirmed order's parking ticket response, then the first order's ticket
     * response. A confirmed response whose list is null also falls through to the third step.
     */
    override val paymentMethods: List<PaymentMethodJson>?
        get() = lastOrder?.ticketResponse?.paymentMethods ?: run {
            val lastConfirmedOrder = lastConfirmedOrder
            val response = lastConfirmedOrder?.parkingTicketResponse
            if (lastConfirmedOrder != null && response != null) {
                response.paymentMethods
            } else {
                null
            }
        } ?: firstOrder?.ticketResponse?.paymentMethods

    val paymentModes: List<PaymentMethodType>
        get() = ArrayList<PaymentMethodType>().apply {
            lastOrder?.ticketResponse?.paymentMethods?.forEach {
                this.add(
                    PaymentMethodType.findByPSP(it.psp) ?: PaymentMethodType.BANK_CARD
                )
            }
        }

    /**
     * Taken from the first order's product class; HOURLY when missing or unmatched.
     */
    override val productType: ProductType
        get() = firstOrder?.parkingTicketOrder?.productClass?.let { ProductType.getTypeByConstant(it) }
            ?: ProductType.HOURLY

    val shoppingResponse: ShoppingCartJson?
        get() {
            // Read from the orders' shopping responses, not from the top-level `shopping` field.
            val shoppingResponse =
                orders.filter { it.shoppingResponse != null }.getLastOrderFrom()
            return shoppingResponse?.shoppingResponse
        }

    val specificPeriodApplied: String?
        get() = lastParkingTicketResponse?.specificPeriodApplied

    /**
     * The result is null when there is no latest response or its period time cannot be parsed.
     */
    val specificPeriodEndTime: OffsetDateTime?
        get() = lastParkingTicketResponse?.let {
            getDateFromString(
                it.specificPeriodEndTime
            )?.utcToOffset(ZoneId.of(timeZone))
        }

    val specificPeriodStartTime: OffsetDateTime?
        get() = lastParkingTicketResponse?.let {
            getDateFromString(
                it.specificPeriodStartTime
            )?.utcToOffset(ZoneId.of(timeZone))
        }

    val startDate: OffsetDateTime?
        get() = getDateFromString(
            firstParkingTicketResponse?.startTime
        )?.utcToOffset(ZoneId.of(timeZone))

    val tableDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(parkingTicket?.duration)

    val terminateDate: OffsetDateTime?
        get() = getDateFromString(
            lastOrder?.parkingTicketOrderTerminateResponse?.timestamp
        )?.utcToOffset(ZoneId.of(timeZone))

    val theme: String?
        get() = lastParkingTicketResponse?.confirmationTheme

    val timeStamp: OffsetDateTime?
        get() = getDateFromString(
            firstParkingTicketResponse?.timestamp
        )?.utcToOffset(ZoneId.of(timeZone))

    /**
     * The zone is chosen in order from the parking ticket's zone, then the first response for
     * START_STOP or the latest response otherwise, then the device default. An id that ZoneId.of
     * rejects makes every date getter here throw DateTimeException.
     */
    val timeZone: String
        get() = parkingTicket?.timezone ?: if (productType == ProductType.START_STOP) {
            firstParkingTicketResponse?.timezone
        } else {
            lastParkingTicketResponse?.timezone
        } ?: ZoneId.systemDefault().id

    /**
     * Reads the new total of the latest parking ticket response; "0" when absent.
     */
    override val totalAmount: String
        get() = lastParkingTicketResponse?.newTotalAmount ?: "0"

    override val totalAmountWithoutServiceFee: String
        get() = lastParkingTicketResponse?.totalAmountWithoutServiceFee ?: "0"

    /**
     * The latest parking ticket order's vehicle is preferred, and the first order's vehicle is the
     * fallback.
     */
    val vehicle: VehicleJson?
        get() = lastParkingTicketOrder?.vehicle ?: firstOrder?.parkingTicketOrder?.vehicle

    override val vehicleCategory: String?
        get() = vehicle?.category

    override val vehiclePlate: String?
        get() = vehicle?.plate

    val withdrawalMessage: String?
        get() = lastParkingTicketResponse?.withdrawalMessage

    /**
     * Each has* check is true when at least one matching entry exists on the latest parking ticket
     * response, and false when that response or its list is missing.
     */
    fun hasConfirmationAlerts() = lastParkingTicketResponse
        ?.alerts?.firstOrNull { it.confirmation != null } != null

    fun hasReminderAlertProposals() = lastParkingTicketResponse
        ?.alertProposals?.firstOrNull { it.reminder != null } != null

    fun hasReminders() = lastParkingTicketResponse
        ?.alerts?.firstOrNull { it.reminder != null } != null

    fun hasSMSAlertProposals() = lastParkingTicketResponse
        ?.alertProposals?.firstOrNull { it.alertType == ParkingSessionReminderType.SMS.toString() } != null

    fun hasSMSAlerts() = lastParkingTicketResponse
        ?.alerts?.firstOrNull { it.alertType == ParkingSessionReminderType.SMS.toString() } != null

    /**
     * The same nine fields that equals compares are hashed here. ticketModeValue and platform are
     * mutable, so changing them changes the hash of an instance held in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + shortId.hashCode()
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (shopping?.hashCode() ?: 0)
        result = 31 * result + orders.hashCode()
        result = 31 * result + (parkingTicket?.hashCode() ?: 0)
        result = 31 * result + (ticketModeValue?.hashCode() ?: 0)
        result = 31 * result + (reminderDelay?.hashCode() ?: 0)
        return result
    }

    var isAutoRenewal: Boolean
        get() = lastParkingTicketResponse?.autoRenewal ?: false
        /**
         * The setter is renamed for the JVM because its default name would clash with the explicit
         * setAutoRenewal function.
         */
        @JvmName("autoRenewal") set(value) = setAutoRenewal(value)

    val isBillingAccount: Boolean
        get() {
            // Only the first payment method is checked, taken from the latest response and
            // otherwise from the first order's response.
            val method =
                lastParkingTicketResponse?.paymentMethods?.firstOrNull()
                    ?: firstOrder?.parkingTicketResponse?.paymentMethods?.firstOrNull()
            // Both conditions must hold: the type must be "billingAccount" and the status must be
            // "available".
            return method?.type == "billingAccount" && method?.status == "available"
        }

    val isBookmarkVehicleEditable: Boolean
        get() = lastParkingTicketResponse?.isBookmarkVehicleEditable ?: false

    override val isDayCardActive: Boolean
        get() = lastParkingTicketResponse?.dayCardActive ?: false

    val isEVOrder: Boolean
        get() {
            // True when the last confirmed order's ticket response has a non-blank EV amount or
            // new EV amount.
            val order = lastConfirmedOrder
            val evAmount = order?.ticketResponse
                ?.let { it.evAmount }
            return evAmount.isNotNullOrBlank()
                    || lastConfirmedOrder?.ticketResponse?.newEvAmount.isNotNullOrBlank()
        }


    val isEndTimeBeforeEndOfPeriodDetails: Boolean
        get() = lastParkingTicketResponse?.isEndTimeBeforeEndOfPeriodDetails ?: false

    override val isEndTimeExpertModeActive: Boolean?
        get() = lastParkingTicketResponse?.endTimeExpertModeActive

    val isFitPreAuthWarning: Boolean
        get() = lastParkingTicketResponse?.fitPreAuthWarning ?: false

    val isFpsActive: Boolean
        get() = lastParkingTicketResponse?.fpsActive ?: false


    /**
     * Only the presence of a free transaction on the last confirmed order matters, not its
     * content.
     */
    val isFreeTransaction: Boolean
        get() {
            val lastConfirmedOrder = lastConfirmedOrder
            return lastConfirmedOrder?.freeTransaction != null
        }

    val isRenewable: Boolean
        get() = lastParkingTicketResponse?.isRenewable ?: false

    /**
     * True only when the first push proposal carries a reminder with id PUSH_REMINDER_ID.
     */
    fun pushReminderAllowed(): Boolean {
        val pushAlert =
            lastParkingTicketResponse?.alertProposals?.firstOrNull { it.alertType == ParkingSessionReminderType.PUSH.toString() }
        return pushAlert?.reminder?.id == PUSH_REMINDER_ID
    }

    /**
     * True only when the first SMS proposal carries a reminder with id SMS_REMINDER_ID.
     */
    fun reminderSMSAllowed(): Boolean {
        val smsAlert =
            lastParkingTicketResponse?.alertProposals?.firstOrNull { it.alertType == ParkingSessionReminderType.SMS.toString() }
        return smsAlert?.reminder?.id == SMS_REMINDER_ID
    }

    /**
     * Mutates the response object that currently sits in `orders`, so the change is visible to
     * later reads. Nothing happens when no order has a response.
     */
    fun setAutoRenewal(autoRenewal: Boolean) {
        lastParkingTicketResponse?.autoRenewal = autoRenewal
    }

    override fun toString(): String {
        // The raw ticketModeValue is printed, so an unset mode shows as null rather than CREATE.
        return "OrderConfirmationJson(id=$id, shortId=$shortId, customer=$customer, platform=$platform, shopping=$shopping, orders=$orders, parkingTicket=$parkingTicket, ticketMode=$ticketModeValue, reminderDelay=$reminderDelay)"
    }

    override val lastConfirmedOrder: OrderJson?
        get() = orders.filter { it.status == "confirmed" }.getLastOrderFrom()

    override val lastOrder: OrderJson?
        get() = orders.getLastOrderFrom()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderConfirmationJson) return false

        if (id != other.id) return false
        if (shortId != other.shortId) return false
        if (customer != other.customer) return false
        if (platform != other.platform) return false
        if (shopping != other.shopping) return false
        if (orders != other.orders) return false
        if (parkingTicket != other.parkingTicket) return false
        if (ticketModeValue != other.ticketModeValue) return false
        if (reminderDelay != other.reminderDelay) return false

        return true
    }

    /**
     * The short id, not `id`, serves as the order identifier.
     */
    override val orderId: String
        get() = shortId

    companion object {
        /**
         * These ids are compared against the confirmation or reminder id of alert proposals.
         */
        const val SMS_CONFIRMATION_ID = "confirmationSMS"
        const val SMS_REMINDER_ID = "reminderSMS"
        const val PUSH_REMINDER_ID = "reminderPush"

        // Empty vehicle arrays are dropped before parsing.
        fun parse(body: JsonObject?): OrderConfirmationJson? = try {
            // Vehicle fields map to an object type, and an empty array there would make Gson fail.
            // The compact JsonObject text is stripped of `"vehicle":[]` together with an adjacent
            // comma at any depth, so `{"a":1,"vehicle":[]}` becomes `{"a":1}`. A null body yields
            // a null string, and Gson returns null for that.
            Gson()
                .fromJson(body?.toString()?.replace(Regex("\"vehicle\":\\[\\],|,?\"vehicle\":\\[\\]"), ""),
                    OrderConfirmationJson::class.java)
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught and turned into null; any other exception reaches
            // the caller.
            null
        }
    }
}
