/*
 * Feeds a paged list with the operations of a payment account. The factory builds a new
 * EPurseDataSource each time the paging library asks for one and posts it to epurseLiveData, so
 * the screen can observe the load states of the current source. Each source reads its filters from
 * EPurseSearchObject at every request and launches each request in the shared coroutine scope. It
 * also keeps the last launched job and whether a short page has already ended the list.
 */
package group.flowbird.mpp.fragments.tickets.paging.epurse

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.fragments.base_recycler.BasePositionalDataSource
import group.flowbird.mpp.fragments.base_recycler.NetworkState
import group.flowbird.mpp.fragments.epurse.EPurseSearchObject
import group.flowbird.mpp.model.epurse.EPurseOperationModel
import group.flowbird.mpp.model.epurse.EPurseOperationType
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Factory handed to the paging library; it passes the account repository and coroutine scope it
 * gets, unchanged, to every source it creates.
 */
class EPurseSourceFactory(
    private val accountRepository: AccountRepository,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, EPurseOperationModel>() {

    /**
     * The source made last, so the screen follows its load states.
     */
    val epurseLiveData = MutableLiveData<EPurseDataSource>()

    /**
     * This runs again after each invalidation, so every new source replaces the previous one in
     * epurseLiveData. postValue delivers the source later on the main thread, not during this
     * call.
     */
    override fun create(): DataSource<Int, EPurseOperationModel> {
        val source = EPurseDataSource(accountRepository, scope)
        epurseLiveData.postValue(source)
        return source
    }

    /**
     * The operations of the searched payment account, of the searched type if one is set. Every
     * request asks for a page of the configured page size, and a short page ends the list.
     */
    class EPurseDataSource(
        private val accountRepository: AccountRepository,
        scope: CoroutineScope
    ) : BasePositionalDataSource<EPurseOperationModel>(scope) {

        /**
         * Only the job launched last is kept; each new load overwrites the reference to the one
         * before it.
         */
        private var loadJob: Job? = null
        /**
         * Set from the size of each answered page. Once true, loadRange answers with an empty list
         * without asking the server.
         */
        private var isLastPageLoaded = false

        /**
         * Cancels the last launched load before the base invalidation, so that request is stopped
         * rather than left running for a source the paging library is dropping.
         */
        override fun invalidate() {
            loadJob?.cancel()
            super.invalidate()
        }

        /**
         * Page numbers start at 1. An UNDEFINED operation type is sent as null instead of a type.
         * safeApiCall turns the call into an HttpResult, either Success or Error.
         */
        private suspend fun loadPage(uid: String, page: Int, count: Int) = BaseRepository.safeApiCall {
            Rest.getOperationList(page, count, uid, EPurseSearchObject.operationType.takeIf { it != EPurseOperationType.UNDEFINED })
        }

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<EPurseOperationModel>) {
            // With no current customer or no payment account in the search, this returns before
            // any request and without calling the callback.
            accountRepository.getCurrentCustomer() ?: return
            val uid = EPurseSearchObject.paymentAccountUid ?: return
            initialLoad.postValue(NetworkState.LOADING)
            loadJob = scope.launch {
                when (val result = loadPage(uid, 1, params.pageSize)) {
                    is HttpResult.Success -> {
                        // A null list and null entries are dropped before counting. With pageSize
                        // 20, a reply of 7 operations sets isLastPageLoaded.
                        val operations = result.data.orEmpty().filterNotNull()
                        isLastPageLoaded = operations.size < params.pageSize
                        initialLoadComplete()
                        // Position 0 with no total count, so any further items come only from
                        // loadRange calls.
                        callback.onResult(operations, 0)
                    }
                    is HttpResult.Error -> retryInitial(params, callback, result.parkeonApiError.rawMessage ?: "")
                }
            }
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<EPurseOperationModel>) {
            val uid = EPurseSearchObject.paymentAccountUid
            // Past the last page, or with no payment account uid, an empty result tells the paging
            // library the list has ended.
            if (isLastPageLoaded || uid == null) {
                callback.onResult(emptyList())
                return
            }
            networkState.postValue(NetworkState.LOADING)
            loadJob = scope.launch {
                // The page number comes from the start position: startPosition 40 with loadSize 20
                // gives page 3. The division rounds down, so startPosition 45 also gives page 3.
                when (val result = loadPage(uid, params.startPosition / params.loadSize + 1, params.loadSize)) {
                    is HttpResult.Success -> {
                        val operations = result.data.orEmpty().filterNotNull()
                        isLastPageLoaded = operations.size < params.loadSize
                        afterLoadComplete()
                        callback.onResult(operations)
                    }
                    is HttpResult.Error -> retryAfter(params, callback, result.parkeonApiError.rawMessage ?: "")
                }
            }
        }
    }
}
