package group.flowbird.mpp.parking.domain

import android.location.Location
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle

/**
 * Starts parking orders at a point of sale.
 */
interface ParkingInteractor {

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
