package group.flowbird.mpp.parking.domain

import android.location.Location
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

/**
 * What starting a parking order led to, for the screen to act on.
 */
sealed class ParkingOrderResult {

    /** The order exists; the arrive-parking session goes on. */
    object GoToArriveParking : ParkingOrderResult()

    /** The vehicle already has a ticket there: the customer confirms before a new one is made. */
    data class ShowDuplicateTicketFound(
        val pos: Pos,
        val vehicle: IdentifiedVehicle,
        val currentLocation: Location?,
        val isForce: Boolean
    ) : ParkingOrderResult()

    data class ShowError(val parkeonApiError: ParkeonApiError) : ParkingOrderResult()

    /** The backend refused with an error the app words itself. */
    data class ShowErrorWording(val error: ErrorWording) : ParkingOrderResult()

    /** The order came too late to be created. */
    data class ShowCreationExpiredError(val error: ErrorWording) : ParkingOrderResult()
}
