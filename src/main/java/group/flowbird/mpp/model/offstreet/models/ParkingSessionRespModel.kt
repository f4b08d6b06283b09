/*
 * Holds one parking session response (ticket, order, server response and order details) and maps
 * it into two display models: an ongoing-session view and a booking card. Equality and hashing
 * both rest on the session id plus the order's proposalId. The DiffUtil callback instead matches
 * rows by id alone and then compares every field for content. getBookingModel uses getShortId for
 * the booking id, shows times in the ticket's own timezone, and yields no booking when either time
 * cannot be parsed.
 */
package group.flowbird.mpp.model.offstreet.models

import android.content.Context

import androidx.recyclerview.widget.DiffUtil

import com.google.android.gms.maps.model.LatLng

import group.flowbird.mpp.model.models.ParkingTicketOrder
import group.flowbird.mpp.model.models.ParkingTicketResponse
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.pojo.parking.ParkingTicket
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle
import group.flowbird.mpp.utils.getCustomDateTypeTwo
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.utcToOffset

import java.net.URLDecoder
import java.time.ZoneId

data class ParkingSessionRespModel(
    val platform: String?,
    val id: String,
    val channel: String,
    val parkingTicket: ParkingTicket,
    val parkingTicketOrder: ParkingTicketOrder,
    val parkingTicketResponse: ParkingTicketResponse,
    val orderDetails: OrderDetails
) {
    /**
     * Replaces the data-class equality, so two sessions with the same id and proposalId are equal
     * even when their ticket, channel or details differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance is never equal to a plain instance.
        if (other == null || this::class.java != other::class.java) return false
        if (other is ParkingSessionRespModel) return id == other.id && parkingTicketOrder.proposalId == other.parkingTicketOrder.proposalId
        return super.equals(other)
    }

    // The platform is not part of the hash.
    override fun hashCode(): Int {
        // Uses the same two fields as equals, combined with the usual 31 multiplier, so equal
        // sessions always hash alike.
        var result = id.hashCode()
        result = 31 * result + parkingTicketOrder.proposalId.hashCode()
        return result
    }

    companion object {
        val diffUtilCallback = object : DiffUtil.ItemCallback<ParkingSessionRespModel>() {
            // Matching on id alone keeps the same row when only the proposalId changes. Since ==
            // then fails, that change is reported as a content change.
            override fun areItemsTheSame(
                oldItem: ParkingSessionRespModel,
                newItem: ParkingSessionRespModel
            ) = oldItem.id == newItem.id

            // Besides equals, every field is compared, so a changed ticket with the same id and
            // proposalId is reported as a content change.
            override fun areContentsTheSame(
                oldItem: ParkingSessionRespModel,
                newItem: ParkingSessionRespModel
            ) = oldItem == newItem && oldItem.platform == newItem.platform && oldItem.channel == newItem.channel &&
                oldItem.parkingTicket == newItem.parkingTicket && oldItem.parkingTicketOrder == newItem.parkingTicketOrder &&
                oldItem.parkingTicketResponse == newItem.parkingTicketResponse && oldItem.orderDetails == newItem.orderDetails

        }
    }

    /**
     * Mostly copies ticket fields across. Missing response flags default differently here:
     * pedestrian navigation defaults to true and the pedestrian door to false. The vehicle mixes
     * the ticket's label, plate and category with the order's country and region plates, which are
     * null when the order has no vehicle.
     */
    fun getOngoingModel(): OngoingParkingViewData {
        return OngoingParkingViewData(
            platform = platform,
            id = id,
            productType = parkingTicket.type,
            pndNumber = parkingTicket.pndNumber,
            pndLabel = parkingTicket.pndLabel,
            city = parkingTicket.city,
            consumedTime = orderDetails.consumedTime,
            currencyCode = parkingTicket.currencyCode,
            parkingAmount = parkingTicket.parkingAmount,
            totalAmount = parkingTicket.totalAmount,
            startTime = parkingTicket.startTime,
            endTime = parkingTicket.endTime,
            timezone = parkingTicket.timezone,
            freeDuration = parkingTicket.freeDuration,
            duration = parkingTicket.duration,
            pos = parkingTicket.pos,
            userType = parkingTicket.userType,
            posAlternateName = parkingTicket.posAlternateName,
            channel = channel,
            theme = parkingTicket.theme,
            autoRenewal = parkingTicket.autoRenewal,
            isBookmarked = parkingTicket.isBookmarked,
            vehicle = OrderVehicle(
                parkingTicket.vehicleLabel, parkingTicket.vehiclePlate, parkingTicketOrder.vehicle?.countryPlate, parkingTicket.vehicleCategory, parkingTicketOrder.vehicle?.regionPlate
            ),
            vehicleEditable = parkingTicket.isVehicleEditable,
            pedestrianNavigationActive = parkingTicketResponse.pedestrianNavigationActive ?: true,
            note = parkingTicket.note,
            noteCategory = parkingTicket.noteCategory,
            isExtendable = parkingTicket.isExtendable,
            isRenewable = parkingTicket.isRenewable,
            isStoppable = parkingTicket.isStoppable,
            latitude = parkingTicketOrder.latitude,
            longitude = parkingTicketOrder.longitude,
            space = parkingTicket.space,
            address = parkingTicket.posAddress,
            operatorName = parkingTicket.operatorName,
            pedestrianDoorAvailable = parkingTicketResponse.isPedestrianDoorAvailable ?: false,
            postalCode = parkingTicket.posPostalCode,
            posClass = orderDetails.posClass?.cls
        )
    }

    fun getBookingModel(context: Context): BookingModel? {
        // A null from parsing or conversion aborts the whole booking with null. ZoneId.of throws,
        // rather than returning null, for an unknown timezone id.
        val startTimeUTC = parkingTicket.startTime.getDateFromString()?.utcToOffset(ZoneId.of(parkingTicket.timezone)) ?: return null
        val endTimeUTC = parkingTicket.endTime.getDateFromString()?.utcToOffset(ZoneId.of(parkingTicket.timezone)) ?: return null
        // Each time is shown as a date line and a short-time line joined by a newline.
        return BookingModel(
            // The order's own id, which the booking's calls (its pass, its details) take as a path segment.
            id = getShortId(),
            locationName = parkingTicketOrder.posLabel,
            locationAddress = parkingTicketOrder.posAddress + ", " + parkingTicket.city,
            startTime = startTimeUTC.getCustomDateTypeTwo(context = context) + "\n" + startTimeUTC.getShortTime(context = context),
            endTime = endTimeUTC.getCustomDateTypeTwo(context = context) + "\n" + endTimeUTC.getShortTime(context = context),
            qrCodeUrl = parkingTicketOrder.posImage,
            alternateText = parkingTicketResponse.scanCodeLink?.let {
                // Decoding happens only when a percent escape is present, since URLDecoder also
                // turns '+' into a space. So "a%20b" becomes "a b", while a plain link keeps its
                // plus signs.
                if (it.contains("%")) URLDecoder.decode(parkingTicketResponse.scanCodeLink, "UTF-8") else parkingTicketResponse.scanCodeLink
            },
            eventPosId = parkingTicketOrder.eventName,
            eventLocationName = parkingTicketOrder.eventLocationName,
            eventStartTime = parkingTicketOrder.eventStartTime.getDateFromString()?.utcToOffset(ZoneId.of(parkingTicket.timezone)),
            externalId = parkingTicketResponse.externalId.orEmpty(),
            coordinates = parkingTicket.posLocation?.split(",")?.takeIf {
                // Expects "lat,lng", for example "48.85,2.35" becomes LatLng(48.85, 2.35). Any
                // other part count gives null coordinates, and a non-numeric part throws
                // NumberFormatException.
                it.size == 2
            }?.let {
                LatLng(it[0].toDouble(), it[1].toDouble())
            },
            pedestrianNavigationActive = parkingTicketResponse.pedestrianNavigationActive ?: false
        )
    }

    /**
     * Takes the last non-empty path segment, for example "orders/abc/" gives "abc". An id with no
     * non-empty segment, such as "/", is returned unchanged.
     */
    fun getShortId(): String = id.split("/").findLast { it.isNotEmpty() } ?: id

}
