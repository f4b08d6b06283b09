package group.flowbird.mpp.fragments.base_recycler

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A positional data source that tracks the network state of its loads
 * and can retry the last failed load.
 */
abstract class BasePositionalDataSource<T>(
    protected val scope: CoroutineScope
) : PositionalDataSource<T>() {

    // keep a function reference for the retry event
    protected var retry: (() -> Any)? = null

    /**
     * To observe the load state of the ranges after the initial one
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
     * Resets both states and drops any pending retry before invalidating, so observers are not
     * left on an error or spinner for a source that will not load again.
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
        params: LoadRangeParams,
        callback: LoadRangeCallback<T>,
        errorMsg: String
    ) {
        // Reuses the same range params and callback, so the retried load reports into the original
        // request. A later failure overwrites this one.
        retry = { loadRange(params, callback) }
        networkState.postValue(NetworkState.error(errorMsg))
    }

    /**
     * on data fetching from network retried using this method
     * retry all failed requests
     */
    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared first so repeated calls launch the retry at most once. A fresh failure stores a
        // new one.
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
        params: LoadInitialParams,
        callback: LoadInitialCallback<T>,
        errorMsg: String
    ) {
        retry = { loadInitial(params, callback) }
        val error = NetworkState.error(errorMsg)
        initialLoad.postValue(error)
    }
}
