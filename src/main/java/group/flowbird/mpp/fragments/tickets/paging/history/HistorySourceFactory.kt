/*
 * Creates a fresh HistoryDataSource each time the paging library asks for one, passing it the same
 * repository, scope and error handler. Each new source is published through historyLiveData so
 * callers can reach the current one.
 */
package group.flowbird.mpp.fragments.tickets.paging.history

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.CoroutineScope

class HistorySourceFactory(
    private val accountRepository: AccountRepository,
    private val scope: CoroutineScope,
    private val onError: (error: ParkeonApiError) -> Unit
) : DataSource.Factory<Int, SearchOderItemJson>() {
    val historyLiveData : MutableLiveData<HistoryDataSource> =
        MutableLiveData()

    override fun create(): DataSource<Int, SearchOderItemJson> {
        val historySource =
            HistoryDataSource(
                accountRepository,
                scope,
                onError
            )
        // postValue delivers asynchronously on the main thread, so observers may see the new
        // source only after create has returned it.
        historyLiveData.postValue(historySource)
        return historySource
    }
}
