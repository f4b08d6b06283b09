package group.flowbird.mpp.parking.domain

import android.location.Location
import group.flowbird.mpp.model.order.Order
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

    /** Several user types fit the order: the customer picks one. */
    object GoToStatusList : ParkingOrderResult()

    /** The user type is known: the customer picks a duration or another product. */
    object GoToProduct : ParkingOrderResult()

    /** The point of sale sells by space: the customer enters the space number. */
    object GoToPayBySpace : ParkingOrderResult()

    /** A varioflex garage: the customer enters the number of the ticket taken at the entrance. */
    object GoToVarioflex : ParkingOrderResult()

    /** The order exists and waits for its payment. */
    object GoToPaymentSummary : ParkingOrderResult()

    /** The vehicle already has a ticket there: the customer confirms before a new one is made. */
    data class ShowDuplicateTicketFound(
        val pos: Pos,
        val vehicle: IdentifiedVehicle,
        val currentLocation: Location?,
        val isForce: Boolean
    ) : ParkingOrderResult()

    /** The vehicle already has a ticket there: the customer confirms before [order] is forced. */
    data class ShowDuplicateOrderFound(val order: Order, val noParkingRightsCheck: Boolean) : ParkingOrderResult()

    data class ShowError(val parkeonApiError: ParkeonApiError) : ParkingOrderResult()

    /** The backend refused with an error the app words itself. */
    data class ShowErrorWording(val error: ErrorWording) : ParkingOrderResult()

    /** The order came too late to be created. */
    data class ShowCreationExpiredError(val error: ErrorWording) : ParkingOrderResult()
}
