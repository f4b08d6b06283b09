/*
 * Loads parking map data from the REST layer and publishes it to the screen through LiveData, plus
 * one-shot event Flows backed by buffered channels. getAllPoses runs the nearby and reservation
 * queries concurrently and waits for both. It then fetches zone and space occupancy, enriches the
 * poses and groups, and pushes one combined list with a tariff and empty-result summary. Order,
 * account and bookmark calls report API errors on callError. The ParkingViewModelDelegate members
 * are forwarded unchanged to an internal delegate, and that delegate's Flows carry their results.
 */
package group.flowbird.mpp.viewModel.parkingmap

import android.location.Location
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fragments.parking.ParkingItemsInfo
import group.flowbird.mpp.initializers.pos.PosDetailsInitData
import group.flowbird.mpp.interfaces.NavitiaDestination
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.map.LinesResult
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.model.pojo.map.PosOccupancy
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.map.ZoneOccupancy
import group.flowbird.mpp.model.pojo.map.getPosOccupancyStatus
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.isNotNullOrEmpty
import java.io.IOException
import java.time.LocalDateTime
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import retrofit2.Response

class ParkingMapViewModel @Inject constructor(
    private val repository: FlowbirdRepository,
    private val interactor: ParkingInteractor
) :
    ViewModel(), NavitiaDestination, ParkingViewModelDelegate {
    /**
     * Built from the same interactor and repository as this class, so delegated parking calls and
     * this class's own arrive-order call share one interactor.
     */
    private val delegate: ParkingViewModelDelegateImpl = ParkingViewModelDelegateImpl(interactor, repository)

    /**
     * The buffered channel lets send return without suspending until the buffer fills.
     * receiveAsFlow hands each event to only one collector and never replays it, so an event sent
     * while nothing collects waits in the buffer rather than being lost.
     */
    private val orderFromBookmarkChannel = Channel<OrderFromBookmarkResponse>(Channel.BUFFERED)
    val orderCreateFromBookmark = orderFromBookmarkChannel.receiveAsFlow()


    /**
     * Exposed through orderConfirmation for collectors.
     */
    private val orderConfirmationChannel = Channel<OrderWithLambdaStream>(Channel.BUFFERED)
    val orderConfirmation = orderConfirmationChannel.receiveAsFlow()

    /**
     * Collects the API errors from getReservationPos, getAccountCompletion and createArriveOrder;
     * each error is consumed once by a single collector.
     */
    private val callErrorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val callError = callErrorChannel.receiveAsFlow()

    private val pressureLinesData = MutableLiveData<LinesResult?>()
    val pressureLines: LiveData<LinesResult?>
        get() = pressureLinesData

    private val errorMessageLinesPressureData = MutableLiveData<HttpResult<String>>()
    val errorMessageLinesPressure: LiveData<HttpResult<String>>
        get() = errorMessageLinesPressureData

    private val errorMapProcessesData = MutableLiveData<Throwable?>()
    val errorMapProcesses: LiveData<Throwable?>
        get() = errorMapProcessesData

    private val googleMapsObjectsData = MutableLiveData<ArrayList<BaseGoogleMapObject>>()
    val googleMapsObjects: LiveData<ArrayList<BaseGoogleMapObject>>
        get() = googleMapsObjectsData

    private val parkingItemsInfoData = MutableLiveData<ParkingItemsInfo?>()
    val parkingItemsInfo: LiveData<ParkingItemsInfo?>
        get() = parkingItemsInfoData

    override val parkingOptions: Flow<ParkingOptions>
        get() = delegate.parkingOptions

    override val parkingOrderResult: Flow<ParkingOrderResult>
        get() = delegate.parkingOrderResult

    override val selectedParkingOptions: Flow<ParkingOptions>
        get() = delegate.selectedParkingOptions

    override val requestError: Flow<ParkeonApiError>
        get() = delegate.requestError

    private val startTimeData = MutableLiveData<OffsetDateTime>()
    val startTime: MutableLiveData<OffsetDateTime>
        get() = startTimeData

    private val endTimeData = MutableLiveData<OffsetDateTime>()
    val endTime: MutableLiveData<OffsetDateTime>
        get() = endTimeData

    /**
     * Sets start before end, so an observer of startTime that reads endTime may still see the
     * previous end value.
     */
    fun setReservationTime(startTime: OffsetDateTime, endTime: OffsetDateTime) {
        this.startTimeData.value = startTime
        this.endTimeData.value = endTime
    }

    /**
     * Success with null data leaves the last published lines unchanged. An error is published
     * whole as the HttpResult, not just its message.
     */
    fun getPressureLines(radius: Double, latitude: Double, longitude: Double, id: Double, time: String) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getLines(radius, latitude, longitude, id, time) }) {
                is HttpResult.Success -> result.data?.let { pressureLinesData.value = it }
                is HttpResult.Error -> errorMessageLinesPressureData.value = result
            }
        }
    }

    /**
     * Returns null in three cases: no ids were supplied, the response was not successful, or an
     * IOException occurred. The caller therefore treats occupancy as unavailable without
     * separating these cases.
     */
    private suspend fun fetchPosOccupancies(bounds: LatLngBounds, parkFacilityIds: String?): ArrayList<PosOccupancy>? {
        if (parkFacilityIds.isNullOrEmpty()) return null
        return try {
            Rest.getPosOccupancy(bounds, parkFacilityIds).takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            Log.d("OkHttpClient", "Error: ${e.message}")
            null
        }
    }

    /**
     * Same null rules as fetchPosOccupancies, applied to the zone occupancy endpoint.
     */
    private suspend fun fetchZoneOccupancies(
        bounds: LatLngBounds,
        parkFacilityIds: String?
    ): ArrayList<ZoneOccupancy>? {
        if (parkFacilityIds.isNullOrEmpty()) return null
        return try {
            Rest.getZoneOccupancy(bounds, parkFacilityIds).takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            Log.d("OkHttpClient", "Error: ${e.message}")
            null
        }
    }

    /**
     * Either sends the error to callError and returns null, or returns the first item of a
     * successful result. It returns null when the data is null or empty, for example when no pos
     * matches posNumber in that window.
     */
    suspend fun getReservationPos(
        distance: Double,
        latitude: Double,
        longitude: Double,
        startTime: String,
        endTime: String,
        posNumber: String
    ): Pos? {
        val result = BaseRepository.safeApiCall {
            Rest.getReservationItem(distance, latitude, longitude, startTime, endTime, posNumber)
        }
        when (result) {
            is HttpResult.Error -> {
                // This send suspends the caller while the channel buffer is full.
                callErrorChannel.send(result.parkeonApiError)
            }

            is HttpResult.Success -> {
                return result.data?.firstOrNull()
            }
        }
        return null
    }

    /**
     * Counts distinct non-null tariffs among Pos items only; groups and other map objects are
     * ignored. For example, three poses with tariffs A, A and B plus one group give 2.
     */
    private fun countTariffs(onStreetItems: List<BaseGoogleMapObject>): Int {
        val uniqueTariffs = onStreetItems
            .mapNotNull { if (it is Pos) it.tariff else null }
            .toHashSet()
        return uniqueTariffs.size
    }

    /**
     * noItemsFound is true only when both lists are empty. On-street items come first in the
     * published list, and both LiveData values are set on the caller's thread.
     */
    private fun updateItems(onStreetItems: List<BaseGoogleMapObject>, offStreetItems: List<BaseGoogleMapObject>) {
        val tariffCount = countTariffs(onStreetItems)
        val noItemsFound = onStreetItems.isEmpty() && offStreetItems.isEmpty()
        val result = ArrayList<BaseGoogleMapObject>(onStreetItems + offStreetItems)
        googleMapsObjectsData.value = result
        parkingItemsInfoData.value = ParkingItemsInfo(tariffCount, noItemsFound)
    }

    /**
     * Returns without calling onDone when there is no current customer, or when a successful
     * response carries no person. onDone receives the same customer object after it has been
     * updated in place.
     */
    suspend fun getAccountCompletion(onDone: (CustomerModel) -> Unit) {
        val user = repository.accountRepository.getCurrentCustomer() ?: return

        when (val result = BaseRepository.safeApiCall { Rest.getAccountSetupSteps(user.login) }) {
            is HttpResult.Success -> {
                result.data?.person?.let { person ->
                    user.updateCustomer(
                        person.accountCompletion,
                        person.emailStatus,
                        person.telephoneStatusValue
                    )
                    user.person.status = person.status
                    repository.accountRepository.apply {
                        val newValue = user.isLocalFailedPaymentStatus
                        // The blocked flag is written only when it differs from the current value.
                        if (isUserBlocked().value != newValue) {
                            isUserBlocked().value = newValue
                        }
                    }

                    onDone(user)
                }
            }

            is HttpResult.Error -> {
                callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    /**
     * Returns as soon as the requests are started, not when they finish. Results arrive through
     * googleMapsObjects and parkingItemsInfo, and request failures are logged rather than reported
     * on callError.
     */
    suspend fun getAllPoses(
        latitude: Double,
        longitude: Double,
        bounds: LatLngBounds,
        radius: Double,
        startTime: String,
        endTime: String,
        count: Int,
        distance: Double,
        eventId: Int?,
        parkFacilityCode: Int?,
        language: String?,
        isReservationAvailable: Boolean,
        parkFacilities: List<ParkFacility>,
        isOffstreetClustersEnabled: Boolean
    ) {
        // With clustering on, the grouped endpoint's response is used as is. Otherwise the plain
        // pose list is wrapped with empty groups. The original headers are kept, and an
        // unsuccessful response becomes null.
        val posesDeferred = viewModelScope.async {
            if (isOffstreetClustersEnabled)
                Rest.getReservationItemsWithGroups(
                    latitude,
                    longitude,
                    startTime,
                    endTime,
                    count,
                    distance,
                    eventId,
                    parkFacilityCode,
                )
            else
                Rest.getReservationItems(
                    latitude,
                    longitude,
                    startTime,
                    endTime,
                    count,
                    distance,
                    eventId,
                    parkFacilityCode,
                ).let { response ->
                    if (response.isSuccessful) {
                        Response.success(
                            PosesAndGroupsResult(
                                latLonGroups = emptyList(),
                                poses = response.body()
                            ),
                            response.headers()
                        )
                    } else null
                }
        }
        // Reservation items are only used when reservation is available
        val reservationDeferred = if (isReservationAvailable) posesDeferred else null

        // When radius is above 0.2, the grouped endpoint is used; at 0.2 or below, only poses are
        // fetched, with empty groups. The same wrapping keeps the headers and maps failure to
        // null.
        val groupsAndPosesDeferred = if (radius > 0.2) {
            viewModelScope.async {
                Rest.getLatLonGroupsAndPoses(distance, latitude, longitude, parkFacilityCode, language)
            }
        } else {
            viewModelScope.async {
                Rest.getPoses(distance, latitude, longitude, language).let { response ->
                    if (response.isSuccessful) {
                        Response.success(
                            PosesAndGroupsResult(
                                latLonGroups = emptyList(),
                                poses = response.body()
                            ),
                            response.headers()
                        )
                    } else null
                }
            }
        }

        // The enrichment runs in its own coroutine in viewModelScope, so clearing the view model
        // cancels it.
        viewModelScope.launch {
            // Waits for both queries to finish. The await calls below then return at once, and
            // each rethrows its own failure inside its own try, so one failed query does not
            // discard the other.
            joinAll(
                *listOfNotNull(
                    groupsAndPosesDeferred,
                    reservationDeferred,
                ).toTypedArray()
            )

            val posesAndGroups: Response<PosesAndGroupsResult>? =
                try {
                    groupsAndPosesDeferred.await()
                } catch (e: Exception) {
                    Log.d("OkHttpClient", "Error: ${e.message}")
                    null
                }

            val reservationPoses: Response<PosesAndGroupsResult>? =
                try {
                    reservationDeferred?.await()
                } catch (e: Exception) {
                    Log.d("OkHttpClient", "Error: ${e.message}")
                    null
                }

            // Occupancy ids come only from the nearby response headers. Without that header, both
            // fetches return null and no occupancy is applied.
            val parkFacilityIds = posesAndGroups?.headers()?.get("X-MPP-Occupancy-parkFacilityIds")
            // The zone fetch and the pos fetch run one after the other, not in parallel.
            val zoneOccupancies = fetchZoneOccupancies(bounds, parkFacilityIds)
            val posOccupancies = fetchPosOccupancies(bounds, parkFacilityIds)

            // The nearby results become the on-street list, which also drives the tariff count.
            // The reservation results become the off-street list.
            updateItems(
                buildMapObjects(posesAndGroups, parkFacilities, zoneOccupancies, posOccupancies),
                buildFallbackObjects(reservationPoses),
            )
        }
    }


    /**
     * Mutates the Pos and group objects from the response in place and returns the poses first,
     * then the groups.
     */
    private fun buildMapObjects(
        posesAndGroups: Response<PosesAndGroupsResult>?,
        parkFacilities: List<ParkFacility>,
        zoneOccupancies: List<ZoneOccupancy>?,
        posOccupancies: List<PosOccupancy>?
    ): List<BaseGoogleMapObject> {
        val items = mutableListOf<BaseGoogleMapObject>()

        // Occupancy groups header
        val occupancyGroupsHeader = posesAndGroups?.raw()?.headers?.get("X-MPP-Occupancy-parkFacilityIds")

        // Map poses
        val poses = posesAndGroups?.body()?.poses?.asSequence()
            ?.map { pos ->
                pos.city = parkFacilities.firstOrNull { pos.id.contains(it.id) }?.name

                // When occupancy was fetched, a pos with no matching spaceId gets occupied set to
                // false and its status from getPosOccupancyStatus(null). When occupancy is null,
                // both fields are left untouched.
                if (posOccupancies != null) {
                    val posOccupancy = posOccupancies.firstOrNull { pos.shortId == it.spaceId }
                    pos.occupied = posOccupancy?.isOccupied ?: false
                    pos.status = getPosOccupancyStatus(posOccupancy?.status)
                }
                pos
            }.orEmpty()
        items.addAll(poses)

        // Map groups
        val groups = posesAndGroups?.body()?.latLonGroups

        // Without the header, groups are still added, but their occupancy fields are left as
        // received.
        if (occupancyGroupsHeader.isNotNullOrEmpty() && groups != null) {
            groups.forEach { group ->

                val isOccupancyEnabled = occupancyGroupsHeader?.contains(group.parkCode.toString()) == true
                group.occupancyGroup = isOccupancyEnabled

                val zone = zoneOccupancies?.find { it.zoneNumber == group.zoneNumber }

                // A group without a matching zone is switched off even when the header listed its
                // park code, so occupancyGroup is true only when both checks pass.
                if (zone!=null) {
                    group.free = zone.free
                    group.total = zone.total
                    group.occupancyColor = zone.color
                } else {
                    group.occupancyGroup = false
                }
            }
        }

        groups?.let(items::addAll)

        return items
    }

    /**
     * Puts groups before poses and returns an empty list when the response or its body is null. On
     * the non-clustered path, the groups part is always empty.
     */
    private fun buildFallbackObjects(
        reservationPoses: Response<PosesAndGroupsResult>?
    ): List<BaseGoogleMapObject> =
        reservationPoses?.body()?.latLonGroups.orEmpty() + reservationPoses?.body()?.poses.orEmpty()

    /**
     * Returns silently, without a callback or an error, when the interactor yields no order.
     */
    suspend fun createArriveOrder(pos: Pos, vehicle: IdentifiedVehicle, orderCreatedAction: (OrderConfirmationJson) -> Unit) {
        val order = interactor.createArriveOrder(pos, vehicle, null) ?: return

        val result = BaseRepository.safeApiCall {
            Rest.orderCreateForPlatform(
                order = order,
                isForce = false,
                trademark = pos.trademark,
                parkCode = BuildConfig.HARDCODED_PARK_FACILITY?.toLong() ?: pos.parkCode,
                platform = pos.platform,
                noParkingRightsCheck = null
            )
        }

        when (result) {
            is HttpResult.Success -> {
                result.data?.let {
                    // The confirmation is stored in the account repository before the callback
                    // runs, so the callback can read it back. A success with null data does
                    // neither.
                    repository.accountRepository.setOrderConfirmation(it)
                    orderCreatedAction(it)
                }
            }

            is HttpResult.Error -> {
                callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    /**
     * Like the other overrides below, this only forwards to the delegate. Outcomes appear on
     * parkingOptions, parkingOrderResult, selectedParkingOptions and requestError, not on this
     * class's own channels.
     */
    override fun handleParkingOptions(
        isForce: Boolean,
        noParkingRightsCheck: Boolean,
        pos: Pos?
    ) {
        delegate.handleParkingOptions(isForce, noParkingRightsCheck, pos)
    }

    override fun initDuplicateTicketParking(
        pos: Pos,
        vehicle: IdentifiedVehicle,
        currentLocation: Location?,
        isForce: Boolean
    ) {
        delegate.initDuplicateTicketParking(pos, vehicle, currentLocation, isForce)
    }

    override fun initParking(
        pos: Pos,
        vehicle: IdentifiedVehicle?,
        currentLocation: Location?,
        isForce: Boolean
    ) {
        delegate.initParking(pos, vehicle, currentLocation, isForce)
    }

    override fun initParkingBySpace(
        order: Order,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ) {
        delegate.initParkingBySpace(order, startTime, space, noParkingRightsCheck)
    }

    override fun initParkingOrderConfirmation(
        order: Order,
        isForce: Boolean,
        noParkingRightsCheck: Boolean
    ) {
        delegate.initParkingOrderConfirmation(order, isForce, noParkingRightsCheck)
    }

    override fun setUserTypeCategory(
        category: UserTypeCategory
    ) {
        delegate.setUserTypeCategory(category)
    }

    override fun updateParkingOptions(
        startTime: LocalDateTime?,
        noParkingRightsCheck: Boolean
    ) {
        delegate.updateParkingOptions(startTime, noParkingRightsCheck)
    }

    /**
     * Explicitly uses the NavitiaDestination implementation.
     */
    override fun providePosDetailsView(data: PosDetailsInitData): View = super<NavitiaDestination>.providePosDetailsView(data)

    /**
     * Makes no request when there is no current customer or the customer has no login. Otherwise
     * it always emits exactly one OrderFromBookmarkResponse, pairing the bookmark with the success
     * or error result.
     */
    fun orderCreateFromBookmark(bookmark: Bookmark, force: Boolean) {
        val user = repository.accountRepository.getCurrentCustomer() ?: return
        val login = user.login ?: return

        val job = viewModelScope.launch {
            val result = BaseRepository.safeApiCall { Rest.orderCreateBookmark(login, bookmark.id, force) }
            val response = OrderFromBookmarkResponse(bookmark, result)
            orderFromBookmarkChannel.send(response)
        }

        // The launched job is handed to ProgressBarJobUtils right after it starts.
        with(ProgressBarJobUtils) {
            job.manageProgressbarVisibility()
        }
    }
}
