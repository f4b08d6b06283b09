package group.flowbird.mpp.parking.presentation

import android.location.Location
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The steps of buying a parking session that the parking screens share: the order in progress
 * (the account's default parking order), what can be bought for it, and where the purchase goes
 * next.
 */
interface ParkingViewModelDelegate {

    /** What can be bought for the order in progress, for every user type. */
    val parkingOptions: Flow<ParkingOptions>

    /** The same options narrowed to the user type chosen for the order. */
    val selectedParkingOptions: Flow<ParkingOptions>

    /** The next step of the purchase, one event per step. */
    val parkingOrderResult: Flow<ParkingOrderResult>

    /** Errors of the option requests. */
    val requestError: Flow<ParkeonApiError>

    /** Starts an order for the vehicle at the point of sale. */
    fun initParking(pos: Pos, vehicle: IdentifiedVehicle?, currentLocation: Location?, isForce: Boolean)

    /** Starts the session although the vehicle already has a ticket there. */
    fun initDuplicateTicketParking(pos: Pos, vehicle: IdentifiedVehicle, currentLocation: Location?, isForce: Boolean)

    /** Goes on with [order] for a space (or a garage ticket number) from [startTime]. */
    fun initParkingBySpace(order: Order, startTime: String?, space: String?, noParkingRightsCheck: Boolean)

    /** Creates [order] on the backend; it then waits for its payment. */
    fun initParkingOrderConfirmation(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean)

    /** Takes the next step with the options already known. */
    fun handleParkingOptions(isForce: Boolean, noParkingRightsCheck: Boolean, pos: Pos?)

    /** Chooses the user type of [category] for the order in progress. */
    fun setUserTypeCategory(category: UserTypeCategory)

    /** Asks again what can be bought, from [startTime] (UTC); null keeps the order's start. */
    fun updateParkingOptions(startTime: LocalDateTime?, noParkingRightsCheck: Boolean)
}
