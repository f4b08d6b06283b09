package group.flowbird.mpp.fragments.base_recycler

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A page keyed data source that tracks the network state of its loads
 * and can retry the last failed load.
 */
abstract class BasePagedDataSource<T>(
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, T>() {

    // keep a function reference for the retry event
    protected var retry: (() -> Any)? = null

    /**
     * To observe the load state of the pages after the initial one
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * To observe initial load state
     * @see State
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * On data loaded needs to be called, to set retry to null and
     * update loading status to [State.SUCCESS]
     */
    protected fun afterLoadComplete() {
        retry = null
        networkState.postValue(NetworkState.LOADED)
    }

    /**
     * update loading status to [State.SUCCESS]
     */
    protected fun initialLoadComplete() {
        retry = null
        initialLoad.postValue(NetworkState.LOADED)
    }

    /**
     * Clears any pending retry and resets both states to loaded before invalidating, so observers
     * are not left showing an error or spinner for a source that will not load again.
     */
    override fun invalidate() {
        initialLoadComplete()
        afterLoadComplete()
        super.invalidate()
    }

    /**
     * keep a function reference for the retry event
     * set [State.FAILED] and state message for each failure
     */
    protected fun retryAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>,
        errorMsg: String
    ) {
        // Captures the same params and callback, so a retried load delivers into the original page
        // request. Only the latest failure is kept; a later one overwrites it.
        retry = { loadAfter(params, callback) }
        networkState.postValue(NetworkState.error(errorMsg))
    }

    /**
     * on data fetching from network retried using this method
     * retry all failed requests
     */
    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before launching so a second call cannot run the same retry twice. A new failure
        // sets it again.
        retry = null
        prevRetry?.let {
            scope.launch {
                it.invoke()
            }
        }
    }

    /**
     * on data fetching from network retried using this method
     * set [State.FAILED] and state message for each failure
     */
    protected fun retryInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, T>,
        errorMsg: String
    ) {
        retry = { loadInitial(params, callback) }
        val error = NetworkState.error(errorMsg)
        initialLoad.postValue(error)
    }
}
