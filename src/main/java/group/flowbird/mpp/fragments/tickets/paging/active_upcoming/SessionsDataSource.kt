/*
 * Pages the user's parking sessions for one tab from the search-orders endpoint into a positional
 * paged list. loadInitial restarts at page 1, clears and then refills the session list kept in
 * AccountRepository, and records how many items arrived and the total from the pagination header.
 * loadRange then requests the page after pageNumber, appends to that stored list and advances both
 * counters. For the ACTIVE tab, each successful load also passes the stored sessions to
 * updateWidgetData. On an error result, a load whose job is not cancelled reports to onError and
 * then hands off to the base class retry helper.
 */
package group.flowbird.mpp.fragments.tickets.paging.active_upcoming

import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.fragments.base_recycler.BasePositionalDataSource
import group.flowbird.mpp.fragments.base_recycler.NetworkState
import group.flowbird.mpp.model.history.model.toParkingSessionModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SessionsDataSource(
    private var accountRepository: AccountRepository,
    val tabMode: ParkingSessionMode,
    scope: CoroutineScope,
    private val updateWidgetData: (ParkingSessions) -> Unit,
    private val onError: (ParkeonApiError?) -> Unit
) : BasePositionalDataSource<ParkingSessionRespModel>(scope) {

    /**
     * Total item count from the X-Pagination-Total-Count header of the first page. It is 0 when
     * the header is missing or not a number, which makes loadRange end at once.
     */
    private var loadTotalCount: Int = 0
    /**
     * Counts items loaded so far, not pages. It starts at the first page's size and grows by each
     * range page's size. It is compared with loadTotalCount to detect the end.
     */
    private var currentPage: Int = 0

    private var initialLoadJob: Job? = null
    private var rangeLoadJob: Job? = null

    /**
     * Last page number fetched, starting at 1. loadRange asks for pageNumber + 1 and only
     * increments it after a successful page.
     */
    var pageNumber: Int = 1

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<ParkingSessionRespModel>
    ) {

        initialLoad.postValue(NetworkState.LOADING)
        pageNumber = 1

        initialLoadJob = scope.launch {

            when (val response = BaseRepository.safeApiCallPagedList {
                Rest.searchOrders(pageNumber, params.requestedLoadSize,
                        hashMapOf("tab" to tabMode.toString()))
            }) {
                is HttpResult.Success -> {
                    val totalCount = response.headers?.get("X-Pagination-Total-Count")?.toIntOrNull() ?: 0
                    // Cleared before the new list is stored, so if response.data is null the
                    // repository is left without sessions.
                    accountRepository.setParkingSessions(null)
                    initialLoadComplete()

                    response.data?.let {
                        val list: ArrayList<ParkingSessionRespModel> = ArrayList(it.list.map { json -> json.toParkingSessionModel() })
                        val sessionResponses = ParkingSessions(
                            it.list.size,
                            list
                        )

                        accountRepository.setParkingSessions(sessionResponses)
                        if (tabMode == ParkingSessionMode.ACTIVE) updateWidgetData.invoke(sessionResponses)

                        currentPage = it.list.size
                        loadTotalCount = totalCount
                        callback.onResult(list, 0)
                    }
                }

                is HttpResult.Error -> {
                    // Only report and retry while the load job has not been cancelled
                    if (initialLoadJob?.isCancelled == false) {
                        onError.invoke(response.parkeonApiError)
                        retryInitial(params, callback, "error")
                    }
                }
                else -> {}
            }

        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<ParkingSessionRespModel>
    ) {

        // Example: a first page of 20 items with a total of 45 gives currentPage 20, so loading
        // continues. After two more pages of 20 and 5 it reaches 45, and the next call returns an
        // empty result.
        if (currentPage >= loadTotalCount) {
            afterLoadComplete()
            callback.onResult(ArrayList())
            return
        }

        networkState.postValue(NetworkState.LOADING)
        rangeLoadJob = scope.launch {

            when (val response = BaseRepository.safeApiCallPagedList {
                    // Asks for the page after the last one fetched, for example page 2 right after
                    // loadInitial.
                    Rest.searchOrders(pageNumber + 1, params.loadSize,
                            hashMapOf("tab" to tabMode.toString()))
                }) {

                is HttpResult.Success -> {
                    afterLoadComplete()

                    response.data?.let { paginatedList ->
                        paginatedList.list?.let { parkingSessionModels ->
                            val list: ArrayList<ParkingSessionRespModel> = ArrayList(parkingSessionModels.map { json -> json.toParkingSessionModel() })
                            // Appends to the list stored by loadInitial, so the widget sees every
                            // page loaded so far. Nothing is added if no sessions are stored.
                            accountRepository.getParkingSessions()?.listOfResponses?.addAll(list)
                            if (tabMode == ParkingSessionMode.ACTIVE)
                                accountRepository.getParkingSessions()?.let { updateWidgetData.invoke(it) }
                            // Both counters advance only here, so a failed range load leaves them
                            // unchanged for the retry.
                            currentPage += parkingSessionModels.size
                            pageNumber++
                            callback.onResult(list)
                        }
                    }
                }

                is HttpResult.Error -> {
                    // Only report and retry while the load job has not been cancelled
                    if (rangeLoadJob?.isCancelled == false) {
                        onError.invoke(response.parkeonApiError)
                        retryAfter(params, callback, "")
                    }
                }
                else -> {}
            }

        }
    }
}
