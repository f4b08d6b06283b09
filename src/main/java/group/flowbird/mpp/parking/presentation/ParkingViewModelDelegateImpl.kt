/*
 * Drives the parking purchase over the account's default order and reports each step to the
 * screens. Screens call the init and update methods. Each of these launches a coroutine that asks
 * the interactor for an order or its options, stores what comes back, and sends the next
 * ParkingOrderResult through a channel. The latest options sit in a replaying shared flow that the
 * option flows and handleParkingOptions read. The order lives in the account repository, so every
 * screen sees the same order.
 */
package group.flowbird.mpp.parking.presentation

import android.location.Location
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.UserType
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.formatToServerPattern
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The purchase steps over the account's default parking order, which every parking screen shares.
 * The options of that order are asked when a screen first collects them (once it has a place), and
 * again when the start time, the space or the point of sale changes.
 */
class ParkingViewModelDelegateImpl(
    private val interactor: ParkingInteractor,
    private val repository: FlowbirdRepository
) : ParkingViewModelDelegate {

    /**
     * Coroutines start on the main thread; with MainScope's supervisor job, a failing launch does
     * not cancel the others.
     */
    private val scope = MainScope()
    /**
     * Holds only the latest options. New collectors get them at once, and handleParkingOptions and
     * setUserTypeCategory read them from replayCache without collecting.
     */
    private val options = MutableSharedFlow<ParkingOptions>(replay = 1)
    /**
     * Every refreshOptions call sets this flag, so the fetch on first subscription runs at most
     * once, and not at all if a fetch has already run.
     */
    private val optionsAsked = AtomicBoolean(false)
    /**
     * Buffered, so a step sent while no screen collects waits for the next collector;
     * receiveAsFlow hands each step to one collector only.
     */
    private val orderResultChannel = Channel<ParkingOrderResult>(Channel.BUFFERED)
    private val requestErrorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)

    private val currentOrder: Order?
        get() = repository.accountRepository.defaultParkingOrder as? Order

    override val parkingOptions: Flow<ParkingOptions> = options.onSubscription {
        // An extension's order has no place yet: there are no options to ask for it.
        val order = currentOrder?.takeIf { !it.pos.isNullOrEmpty() }
        if (order != null && optionsAsked.compareAndSet(false, true)) {
            refreshOptions(order, order.requestedStartTime, repository.accountRepository.spaceId, false)
        }
    }

    /** The first user type is the order's; without a match, all of them stay. */
    override val selectedParkingOptions: Flow<ParkingOptions> = parkingOptions.map { options ->
        val selected = selectedUserType(options)
        // Example: user types with ids 1 and 2 and an order status of 2 leave only type 2. A
        // status change alone does not re-emit; the narrowing applies at the next options
        // emission.
        if (selected == null) options else options.copy(userTypes = listOf(selected))
    }

    override val parkingOrderResult: Flow<ParkingOrderResult> = orderResultChannel.receiveAsFlow()

    override val requestError: Flow<ParkeonApiError> = requestErrorChannel.receiveAsFlow()

    override fun initParking(pos: Pos, vehicle: IdentifiedVehicle?, currentLocation: Location?, isForce: Boolean) {
        scope.launch {
            val order = interactor.createParkingOrder(pos, vehicle, currentLocation)
            if (order == null) {
                orderResultChannel.send(ParkingOrderResult.ShowError(ParkeonApiError.defaultError))
                return@launch
            }
            repository.accountRepository.defaultParkingOrder = order
            // Clears the space of an earlier order so later option requests do not send it for
            // this one.
            repository.accountRepository.spaceId = null
            // Space and garage ticket come before the options, which depend on them.
            if (pos.category == PosCategory.VARIOFLEX || pos.payBySpace) {
                // With null options, nextStep answers from pos alone: GoToVarioflex or
                // GoToPayBySpace.
                orderResultChannel.send(nextStep(null, pos))
            } else {
                // When the request fails, refreshOptions has already sent the error to
                // requestError, and no step is sent.
                refreshOptions(order, null, null, false)?.let { orderResultChannel.send(nextStep(it, pos)) }
            }
        }.manageProgressbarVisibility()
    }

    override fun initDuplicateTicketParking(pos: Pos, vehicle: IdentifiedVehicle, currentLocation: Location?, isForce: Boolean) {
        scope.launch {
            orderResultChannel.send(interactor.initDuplicateTicketParking(pos, vehicle, currentLocation, isForce))
        }.manageProgressbarVisibility()
    }

    override fun initParkingBySpace(order: Order, startTime: String?, space: String?, noParkingRightsCheck: Boolean) {
        scope.launch {
            // The space is kept on the order and in the repository, so later refreshes from
            // handleParkingOptions, updateParkingOptions or a first subscription reuse it.
            order.setSpaceId(space)
            repository.accountRepository.spaceId = space
            refreshOptions(order, startTime, space, noParkingRightsCheck)?.let {
                // A null pos skips the space checks, so the purchase goes on to the user type or
                // the product.
                orderResultChannel.send(nextStep(it, null))
            }
        }.manageProgressbarVisibility()
    }

    override fun initParkingOrderConfirmation(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean) {
        scope.launch {
            orderResultChannel.send(interactor.createOrder(order, isForce, noParkingRightsCheck))
        }.manageProgressbarVisibility()
    }

    override fun handleParkingOptions(isForce: Boolean, noParkingRightsCheck: Boolean, pos: Pos?) {
        scope.launch {
            // Cached options are reused with no request. Only when none exist are they fetched for
            // the current order; with no order, or a failed fetch, no step is sent.
            val known = options.replayCache.lastOrNull()
                ?: currentOrder?.let { refreshOptions(it, it.requestedStartTime, repository.accountRepository.spaceId, noParkingRightsCheck) }
                ?: return@launch
            orderResultChannel.send(nextStep(known, pos))
        }
    }

    override fun setUserTypeCategory(category: UserTypeCategory) {
        val order = currentOrder ?: return
        // The first user type whose category key maps to category becomes the order's status. With
        // no cached options or no match, the order is unchanged.
        options.replayCache.lastOrNull()?.userTypes
            ?.firstOrNull { UserTypeCategory.getByKey(it.category) == category }
            ?.let { order.updateStatus(it.id, it.label) }
    }

    override fun updateParkingOptions(startTime: LocalDateTime?, noParkingRightsCheck: Boolean) {
        val order = currentOrder ?: return
        val serverStartTime = startTime?.formatToServerPattern() ?: order.requestedStartTime
        // The start is written before the request, so the order keeps the new start even if the
        // options request fails.
        order.updateStartTime(serverStartTime)
        scope.launch {
            refreshOptions(order, serverStartTime, repository.accountRepository.spaceId, noParkingRightsCheck)
        }.manageProgressbarVisibility()
    }

    private suspend fun refreshOptions(
        order: Order,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): ParkingOptions? {
        optionsAsked.set(true)
        // A success with no data returns null without emitting anything or reporting an error.
        return when (val result = interactor.getParkingOptions(order, startTime, space, noParkingRightsCheck)) {
            is HttpResult.Success -> result.data?.also { options.emit(it) }
            is HttpResult.Error -> {
                requestErrorChannel.send(result.parkeonApiError)
                null
            }
        }
    }

    /** The start the order asks for; an empty one (a new order) means now. */
    private val Order.requestedStartTime: String?
        get() = startTime?.takeIf { it.isNotBlank() }

    /**
     * Null when no order is current, the order has no status, or no option carries the status's
     * id.
     */
    private fun selectedUserType(options: ParkingOptions): UserType? {
        val statusId = currentOrder?.status?.id ?: return null
        return options.userTypes.firstOrNull { it.id == statusId }
    }

    /**
     * Space first, then the user type when several fit and none is chosen yet, then the product.
     * A single user type is taken without asking.
     */
    private fun nextStep(options: ParkingOptions?, pos: Pos?): ParkingOrderResult {
        if (pos?.category == PosCategory.VARIOFLEX) return ParkingOrderResult.GoToVarioflex
        if (pos?.payBySpace == true) return ParkingOrderResult.GoToPayBySpace
        // Null options give an empty list here, so the error below covers them too, and options!!
        // after it cannot fail.
        val userTypes = options?.userTypes.orEmpty()
        if (userTypes.isEmpty()) return ParkingOrderResult.ShowError(ParkeonApiError.defaultError)
        if (selectedUserType(options!!) != null) return ParkingOrderResult.GoToProduct
        // Example: user types 3 and 5 with no status chosen go to the status list. A single type 3
        // is set as the order's status, then the result is GoToProduct.
        if (userTypes.size > 1) return ParkingOrderResult.GoToStatusList
        currentOrder?.updateStatus(userTypes.first().id, userTypes.first().label)
        return ParkingOrderResult.GoToProduct
    }
}
