package group.flowbird.mpp.fragments.base_recycler

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged screen needs from its data source: the pages, the state of later loads
 * (networkState) and of the first load (refreshState), and the actions to reload or retry.
 */
class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    refresh: () -> Any?,
    retry: () -> Any?
) {
    val refresh: () -> Unit = { refresh() }
    val retry: () -> Unit = { retry() }
}
