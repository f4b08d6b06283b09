package group.flowbird.mpp.model.models

import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle

/**
 * The order part of a parking session: what was asked for (vehicle, zone, times) and where it is,
 * including the event an off-street booking is made for.
 */
data class ParkingTicketOrder(
    val type: ProductType,
    val vehicle: OrderVehicle?,
    val parkFacility: String?,
    val pos: String?,
    val posLabel: String?,
    val startTime: String?,
    val endTime: String?,
    val duration: String?,
    val proposalId: String?,
    val posImage: String?,
    val posAddress: String?,
    val eventName: String?,
    val eventLocationName: String?,
    val eventStartTime: String?,
    val latitude: Double?,
    val longitude: Double?,
    val posClass: String?,
    val evOutletId: String?,
    val evPointId: String?
)
