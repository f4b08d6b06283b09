package group.flowbird.mpp.parking.domain

import android.location.Location
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData

/**
 * Starts parking orders at a point of sale, and tells what they may cost.
 */
interface ParkingInteractor {

    /** The durations that can be bought for the user type from the start time. */
    suspend fun getTariffs(
        facilityId: String,
        posId: String,
        userType: String,
        plate: String?,
        startTime: String?
    ): HttpResult<TariffGeneralInfo>

    /** The durations that can be added to the running order. */
    suspend fun getExtendedTariffs(
        parkFacilityId: String,
        posNumber: String,
        extendData: OrderExtendData
    ): HttpResult<TariffGeneralInfo>

    /** A new order document for a session of the vehicle at the point of sale. */
    fun createParkingOrder(pos: Pos, vehicle: IdentifiedVehicle?, currentLocation: Location?): Order?

    /** What can be bought for [order] from [startTime] (UTC, server format; null for now). */
    suspend fun getParkingOptions(
        order: Order,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): HttpResult<ParkingOptions>

    /** Creates [order] on the backend and keeps its confirmation for the payment screen. */
    suspend fun createOrder(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean): ParkingOrderResult

    /** The order document of an arrive-parking session of the vehicle at the point of sale. */
    fun createArriveOrder(pos: Pos, vehicle: IdentifiedVehicle, currentLocation: Location?): Order?

    /** Starts an arrive-parking session (ticketless entry) of the vehicle at the point of sale. */
    suspend fun initArriveParking(
        pos: Pos,
        vehicle: IdentifiedVehicle,
        currentLocation: Location?,
        isForce: Boolean
    ): ParkingOrderResult

    /** Starts the session although the vehicle already has a ticket there. */
    suspend fun initDuplicateTicketParking(
        pos: Pos,
        vehicle: IdentifiedVehicle,
        currentLocation: Location?,
        isForce: Boolean
    ): ParkingOrderResult
}
