/*
 * Runs the parking order flow for a point of sale. Tariff reads go straight to ParkingRepository,
 * while parking options first need the facility id and point-of-sale number taken from the order.
 * Orders are built by createParkingOrder, which the arrive path reuses. Creation calls Rest
 * through BaseRepository.safeApiCall and stores the confirmation on the account repository, shared
 * state that outlives the call. Backend errors become ParkingOrderResult values through
 * errorResult.
 */
package group.flowbird.mpp.parking.domain

import android.location.Location
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.ParkingRepository
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.providers.ResourceProvider
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ParkFacilityProvider
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import java.util.Locale

/**
 * Builds the order documents of the customer's sessions and sends them to the backend. Orders go
 * to the point of sale the [Pos] names; the backend's answer becomes the next step of the screen.
 */
class ParkingInteractorImpl(
    private val parkingRepository: ParkingRepository,
    private val flowbirdRepository: FlowbirdRepository,
    private val resourceProvider: ResourceProvider,
    private val dynamicUiParamsManager: DynamicUiParamsManager,
    private val parkFacilityProvider: ParkFacilityProvider
) : ParkingInteractor {

    /**
     * Passes straight to the repository, and nothing is checked or changed here.
     */
    override suspend fun getTariffs(
        facilityId: String,
        posId: String,
        userType: String,
        plate: String?,
        startTime: String?
    ): HttpResult<TariffGeneralInfo> = parkingRepository.getTariffs(facilityId, posId, userType, plate, startTime)

    override suspend fun getExtendedTariffs(
        parkFacilityId: String,
        posNumber: String,
        extendData: OrderExtendData
    ): HttpResult<TariffGeneralInfo> = parkingRepository.getExtendedTariffs(parkFacilityId, posNumber, extendData)

    /** Without vehicles shown, the order carries no vehicle and the default user type. */
    override fun createParkingOrder(pos: Pos, vehicle: IdentifiedVehicle?, currentLocation: Location?): Order? {
        // When initNewOrder returns null, this method returns null at once, and initArriveParking
        // turns that into ShowError without calling the backend.
        val order = InitUtils.initNewOrder(
            resourceProvider.resources,
            flowbirdRepository.accountRepository.currentCustomer,
            null
        ) ?: return null
        // The point of sale is set first; getParkingOptions later derives the facility and
        // point-of-sale numbers from order.pos.
        order.updatePosData(pos.id, pos.id, pos.label, pos.platform)
        order.updateLanguage(Locale.getDefault().language)
        // The flag is read from the UI parameters on every call. When vehicles are shown, a null
        // vehicle leaves the order without one; when they are hidden, any given vehicle is
        // ignored.
        if (dynamicUiParamsManager.retrieveUiParams().isVehicleVisibilityEnabled) {
            vehicle?.let(order::updateVehicle)
        } else {
            // The default user type's id and name fill the order's status in place of a vehicle.
            val defaultType = group.flowbird.mpp.model.UserType.getDefault()
            order.updateStatus(defaultType.id, defaultType.name)
        }
        return order
    }

    /**
     * An arrive order is an ordinary parking order; when vehicles are shown, the non-null vehicle
     * is always set on it.
     */
    override fun createArriveOrder(pos: Pos, vehicle: IdentifiedVehicle, currentLocation: Location?): Order? =
        createParkingOrder(pos, vehicle, currentLocation)

    override suspend fun getParkingOptions(
        order: Order,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): HttpResult<ParkingOptions> {
        val grabber = ParkFacilityIdGrabber(order.pos)
        val parkFacilityId = grabber.grabParkFacilityIdNumber()
        val posNumber = grabber.grabPosNumber()
        // Both numbers are needed before any request. If the grabber finds either missing, a
        // default error with no code or headers comes back and the backend is not called.
        if (parkFacilityId == null || posNumber == null) return HttpResult.Error(ParkeonApiError.defaultError, null, null)
        // The language is the device's, as in createParkingOrder, and plate and category are null
        // when the order has no car.
        return parkingRepository.getParkingOptions(
            parkFacilityId,
            posNumber,
            Locale.getDefault().language,
            order.car?.plate,
            order.car?.category,
            startTime,
            space,
            noParkingRightsCheck
        )
    }

    /**
     * A success with a body stores the confirmation and moves on to payment, and a success without
     * a body shows the default error. An error goes through errorResult, where a duplicate offers
     * the same order again with the same rights-check flag.
     */
    override suspend fun createOrder(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean): ParkingOrderResult =
        when (val result = BaseRepository.safeApiCall { Rest.orderCreate(order, isForce, noParkingRightsCheck) }) {
            is HttpResult.Success -> result.data?.let {
                // This overwrites any confirmation kept from an earlier order.
                flowbirdRepository.accountRepository.orderConfirmation = it
                ParkingOrderResult.GoToPaymentSummary
            } ?: ParkingOrderResult.ShowError(ParkeonApiError.defaultError)
            is HttpResult.Error -> errorResult(result.parkeonApiError) {
                ParkingOrderResult.ShowDuplicateOrderFound(order, noParkingRightsCheck)
            }
        }

    override suspend fun initArriveParking(
        pos: Pos,
        vehicle: IdentifiedVehicle,
        currentLocation: Location?,
        isForce: Boolean
    ): ParkingOrderResult {
        // Without an order document, nothing is sent.
        val order = createArriveOrder(pos, vehicle, currentLocation)
            ?: return ParkingOrderResult.ShowError(ParkeonApiError.defaultError)
        val result = BaseRepository.safeApiCall {
            // The platform call also sends the point of sale's trademark, park code and platform;
            // the last argument is always null here.
            Rest.orderCreateForPlatform(order, isForce, pos.trademark, pos.parkCode, pos.platform, null)
        }
        return when (result) {
            is HttpResult.Success -> result.data?.let { confirmation: OrderConfirmationJson ->
                flowbirdRepository.accountRepository.orderConfirmation = confirmation
                ParkingOrderResult.GoToArriveParking
            } ?: ParkingOrderResult.ShowError(ParkeonApiError.defaultError)
            is HttpResult.Error -> errorResult(result.parkeonApiError) {
                // The duplicate result keeps every input so that initDuplicateTicketParking can
                // repeat the call with isForce set to true.
                ParkingOrderResult.ShowDuplicateTicketFound(pos, vehicle, currentLocation, isForce)
            }
        }
    }

    /** The customer confirmed: the duplicate check no longer stops the order. */
    override suspend fun initDuplicateTicketParking(
        pos: Pos,
        vehicle: IdentifiedVehicle,
        currentLocation: Location?,
        isForce: Boolean
    ): ParkingOrderResult = initArriveParking(pos, vehicle, currentLocation, true)

    /**
     * A duplicate ticket gives [onDuplicate]; an order that came too late and the other errors
     * the app words itself are told apart from plain backend errors.
     */
    private inline fun errorResult(
        error: ParkeonApiError,
        onDuplicate: () -> ParkingOrderResult
    ): ParkingOrderResult = when (val wording = error.errorWording) {
        // onDuplicate runs only in this branch, so each caller picks its own duplicate result and
        // builds it only when needed.
        ErrorWording.DUPLICATE_TICKET_FOUND -> onDuplicate()
        ErrorWording.VALIDATION_CODE_CONFIRMATION_TIME_EXPIRED -> ParkingOrderResult.ShowCreationExpiredError(wording)
        // An error without a wording falls back to the generic error with the whole
        // ParkeonApiError, and any other wording is shown as given.
        null -> ParkingOrderResult.ShowError(error)
        else -> ParkingOrderResult.ShowErrorWording(wording)
    }
}
