/*
 * Keeps a local vehicle table in step with the remote vehicle API. Create, update and delete first
 * call the server through safeApiCall, and only after a success is the returned data written to
 * the database on the IO dispatcher. The UI reads vehicles through a lazily built paged LiveData
 * over the database, while loadPage fetches server pages and writes them into that same table.
 * Duplicate checks, lookups by id and the favourite flag touch only the database, and reordering,
 * plate updates and plain listing only forward to Rest.
 */
package group.flowbird.mpp.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toLocalVehicle
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PaginatedList
import group.flowbird.mpp.rest.Rest
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleRepository @Inject constructor(private val flowbirdDB: FlowbirdDB) : BaseRepository() {

    /**
     * Built once, on the first getPagedListLiveData call, so every caller shares one LiveData; the
     * first load asks for 20 rows (PAGE_SIZE * 2) and later loads ask for 10.
     */
    private val pagedListLazy = lazy {
        val dataSourceFactory = flowbirdDB.vehicleDao().selectPaged()

        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(PAGE_SIZE  * 2)
            .setPageSize(PAGE_SIZE)
            .build()

        LivePagedListBuilder(dataSourceFactory, config).build()
    }

    private suspend fun getVehiclesPaged(
        userId: String,
        page: Int,
        query: String
    ): HttpResult<PaginatedList<IdentifiedVehicle>> {
        // An empty query becomes null before it reaches Rest.getVehicles, so "" and no filter are
        // passed the same way.
        return safeApiCallPagedList {
            Rest.getVehicles(
                userId,
                page,
                query = query.takeIf { it.isNotEmpty() }
            )
        }
    }

    suspend fun createVehicle(
        userId: String,
        vehicle: Vehicle
    ): HttpResult<IdentifiedVehicle> {
        // Only these fields go into the request body; no id is copied from the argument.
        val createVehicleJSON = NotIdentifiedVehicle(
            vehicle.label,
            vehicle.plate,
            vehicle.countryPlate,
            vehicle.regionPlate,
            vehicle.category,
            vehicle.default,
            vehicle.isExternalTicketNotification,
            isLPREnabled = vehicle.isLPREnabled
        )
        val createVehicleResult = safeApiCall { Rest.createVehicle(userId, createVehicleJSON) }

        // The vehicle returned by the server is what gets inserted locally, not the argument, and
        // only when the success carries a non-null body.
        if (createVehicleResult is HttpResult.Success) {
            withContext(Dispatchers.IO) {
                createVehicleResult.data?.let {
                    flowbirdDB.vehicleDao().insert(it.toLocalVehicle())
                }
            }
        }
        return createVehicleResult
    }

    suspend fun deleteVehicle(userId: String, vehicleId: Int): HttpResult<Unit> {
        val result = safeApiCall { Rest.deleteVehicleSuspend(userId, vehicleId) }

        if (result is HttpResult.Success) {
            withContext(Dispatchers.IO) {
                // Local rows and the vehicle's bookmarks are removed only when the success carries
                // data; a success with null data still returns as success but leaves the database
                // unchanged.
                result.data?.let {
                    flowbirdDB.vehicleDao().deleteById(vehicleId)
                    flowbirdDB.bookmarkDao().deleteByVehicleId(vehicleId)
                }
            }
        }
        return result
    }

    // Deletes the vehicles one by one and returns the result of the last deletion
    suspend fun deleteVehicles(
        userId: String,
        vehicleIds: Set<Int>
    ): HttpResult<Unit> {
        // An empty set deletes nothing and returns a success without data. Earlier failures are
        // dropped: a failure followed by a success returns the success.
        var lastResult: HttpResult<Unit> = HttpResult.Success(null, HttpURLConnection.HTTP_OK, null)

        // Deletions run strictly one after another, each request waiting for the previous one to
        // finish.
        vehicleIds.forEach { vehicleId ->
            lastResult = deleteVehicle(userId, vehicleId)
        }

        return lastResult
    }

    suspend fun getDuplicateVehicle(
        favouriteCountry: String,
        plate: String,
        regionPlate: String?,
        currentlyEditedVehicle: IdentifiedVehicle? = null
    ): IdentifiedVehicle? {
        // Returns the first stored vehicle with exactly the same plate, skipping the one being
        // edited. For a favourite country of US in any case, the region must also match, and two
        // null regions count as equal. Example: while editing id 5 with plate AB1, a stored id 5
        // with AB1 is skipped, but a stored id 7 with AB1 is returned.
        return flowbirdDB.vehicleDao().getAllVehicles().firstOrNull { vehicle: LocalVehicle ->

            when { //skip if..
                //we are editing vehicle and it's the currently edited
                currentlyEditedVehicle != null && vehicle.id == currentlyEditedVehicle.id -> false

                //licence plate
                vehicle.plate != plate -> false

                //for US - check regionPlate
                favouriteCountry.equals("US", ignoreCase = true)
                        && vehicle.regionPlate != regionPlate -> false

                //and everything else
                else -> true
            }
        }?.toIdentifiedVehicle()
    }

    /**
     * Reading value here is what triggers the lazy build above.
     */
    fun getPagedListLiveData(): LiveData<PagedList<LocalVehicle>> = pagedListLazy.value

    suspend fun getVehicleById(vehicleId: Int): IdentifiedVehicle? {
        return flowbirdDB.vehicleDao().getById(vehicleId)?.toIdentifiedVehicle()
    }


    suspend fun getVehicles(
        userId: String,
        page: Int,
        query: String? = null
    ): HttpResult<List<IdentifiedVehicle>> {
        // Unlike loadPage, this passes the query unchanged and stores nothing locally.
        return safeApiCall { Rest.getVehicles(userId, page, query = query) }
    }

    /**
     * Returns true only when the fetched page is the last one. Errors, successes other than 200,
     * and a 200 with a null body all return false.
     */
    suspend fun loadPage(userId: String, page: Int, query: String): Boolean {
        return when (val result = getVehiclesPaged(userId, page, query)) {
            is HttpResult.Success -> {
                when (result.code) {
                    HttpURLConnection.HTTP_OK -> {
                        result.data?.let { paginatedList ->
                            withContext(Dispatchers.IO) {
                                val list = paginatedList.list.map {
                                    it.toLocalVehicle()
                                }
                                // Page 1 or lower goes through replace, and later pages through
                                // insertAll, so a refresh has to start from the first page.
                                if (page <= 1) {
                                    flowbirdDB.vehicleDao().replace(list)
                                } else {
                                    flowbirdDB.vehicleDao().insertAll(list)
                                }
                            }
                            // This return leaves loadPage itself from inside the lambdas; for
                            // example, pages = 3 and currentPage = 3 gives true.
                            return paginatedList.pages == paginatedList.currentPage
                        }
                    }

                    else -> {}
                }
                // Reached for success codes other than 200, such as 204, and for a 200 whose data
                // is null.
                false
            }

            is HttpResult.Error -> false
        }
    }

    suspend fun reorderVehicles(
        userId: String,
        orderedIds: List<Int>
    ): HttpResult<Unit> {
        return safeApiCall { Rest.putReorderedVehicleList(userId, orderedIds) }
    }

    /**
     * Changes only the local database; no server call is made.
     */
    suspend fun setFavorite(vehicleId: Int) {
        withContext(Dispatchers.IO) {
            flowbirdDB.vehicleDao().setFavorite(vehicleId)
        }
    }

    suspend fun updatePlate(
        order: OrderModifyCarPlate,
        orderId: String,
        force: Boolean
    ): HttpResult<OrderConfirmationJson> {
        return safeApiCall {
            Rest.updatePlate(
                order,
                orderId,
                force
            )
        }
    }

    suspend fun updateVehicle(
        userId: String,
        vehicle: IdentifiedVehicle,
    ): HttpResult<IdentifiedVehicle> {
        val result = safeApiCall { Rest.updateVehicle(userId, vehicle) }

        if (result is HttpResult.Success) {
            withContext(Dispatchers.IO) {
                // A null body exits only the withContext block, and the success result is still
                // returned to the caller.
                result.data ?: return@withContext

                val localVehicle = result.data.toLocalVehicle()
                //keep the locally stored order of the vehicle
                flowbirdDB.vehicleDao().getById(result.data.id)?.let { dbLocalVehicle ->
                    localVehicle.order = dbLocalVehicle.order
                }
                flowbirdDB.vehicleDao().update(localVehicle)
            }
        }
        return result
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
