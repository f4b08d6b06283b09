/*
 * Feeds a paged list of order-history items from the order search endpoint. loadInitial fetches
 * the first page and records the server's total count in the shared HistoryTicketSearchObject.
 * loadRange then fetches the following pages until the running loadedCount reaches that total. The
 * page counter and loadedCount tie each range request to the one before it, and invalidate clears
 * the shared total and cancels both in-flight jobs.
 */
package group.flowbird.mpp.fragments.tickets.paging.history

import androidx.paging.PositionalDataSource
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.fragments.base_recycler.BasePositionalDataSource
import group.flowbird.mpp.fragments.base_recycler.NetworkState
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryDataSource(
    private var accountRepository: AccountRepository,
    scope: CoroutineScope,
    private val onError: (ParkeonApiError) -> Unit
) : BasePositionalDataSource<SearchOderItemJson>(scope) {

    /**
     * Kept so invalidate can cancel a request still in flight; each new load overwrites the
     * reference.
     */
    private var initialLoadJob : Job? = null
    private var rangeLoadJob : Job? = null

    /**
     * Running count of items handed to callbacks, compared against the shared total to decide when
     * paging ends.
     */
    private var loadedCount : Int = 0
    /**
     * Last page number fetched, counted from 1; loadInitial resets it to 1 and each successful
     * range load advances it.
     */
    private var page = 1

    override fun invalidate() {
        // Reset before super.invalidate so a replacement source starts with no stale total until
        // its own first page sets one.
        HistoryTicketSearchObject.totalSizeOfHistoryList = 0
        initialLoadJob?.cancel()
        rangeLoadJob?.cancel()
        super.invalidate()
    }

    override fun loadInitial(
        params: PositionalDataSource.LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<SearchOderItemJson>
    ) {
        // With no logged-in customer login, nothing is requested and the callback is not called.
        accountRepository.getCurrentCustomer()?.login?.let {
            initialLoad.postValue(NetworkState.LOADING)
            page = 1
            initialLoadJob = scope.launch {
                // Always asks for page 1 with 10 items, whatever size params requests.
                val resp = BaseRepository.safeApiCallPagedList { Rest.searchOrders(page, 10, HistoryTicketSearchObject.getRequestParams()) }
                when (resp) {
                    is HttpResult.Success -> {
                        // A missing or non-numeric header gives 0, which makes the next loadRange
                        // end paging at once.
                        HistoryTicketSearchObject.totalSizeOfHistoryList = resp.headers?.get("X-Pagination-Total-Count")?.toIntOrNull() ?: 0
                        initialLoadComplete()
                        // When the response body holds no list, the callback is not called.
                        resp.data?.list?.let {
                            loadedCount = it.size
                            callback.onResult(it, 0)
                        }
                    }
                    is HttpResult.Error -> {
                        // a cancelled job is not reported as an error
                        if (resp.parkeonApiError.rawMessage != "StandaloneCoroutine was cancelled") {
                            onError.invoke(resp.parkeonApiError)
                            // The error is reported through onError first, then params and
                            // callback go to the base class's retryInitial.
                            retryInitial(params, callback, "error")
                        }
                    }
                }
            }
        }
    }

    override fun loadRange(
        params: PositionalDataSource.LoadRangeParams,
        callback: PositionalDataSource.LoadRangeCallback<SearchOderItemJson>
    ) {
        accountRepository.getCurrentCustomer()?.login?.let {
            // Example: with a total of 25 and 10 loaded initially, if each range returns 10 items,
            // ranges run at counts 10 and 20, and the call at 25 returns an empty list.
            if(loadedCount >= HistoryTicketSearchObject.totalSizeOfHistoryList) {
                afterLoadComplete()
                callback.onResult(mutableListOf())
            } else {
                networkState.postValue(NetworkState.LOADING)
                rangeLoadJob = scope.launch {
                    // Requests the page after the last one fetched, sized by params.loadSize.
                    val resp = BaseRepository.safeApiCallPagedList { Rest.searchOrders(page+1, params.loadSize, HistoryTicketSearchObject.getRequestParams()) }
                    when (resp) {
                        is HttpResult.Success -> {
                            val list = resp.data?.list ?: emptyList()
                            loadedCount += list.size
                            // Advanced only on success, so a failed range asks for the same page
                            // again when retried.
                            page++
                            afterLoadComplete()
                            callback.onResult(list)
                        }
                        is HttpResult.Error -> {
                            // Unlike the initial load, range errors are not passed to onError.
                            retryAfter(
                                params,
                                callback,
                                ""
                            )
                        }
                    }
                }
            }
        }
    }
}
