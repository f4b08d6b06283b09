/*
 * Loads the customer's invoices for a paged list. loadInitial asks for page 1, and loadRange turns
 * each start position into a page number. Both launch in the shared scope and record whether the
 * answered page was short. The search object's document number is read at every page request, so
 * it picks between the plain list and the search call each time.
 */
package group.flowbird.mpp.fragments.tickets.paging.invoice

import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistorySearchObject
import group.flowbird.mpp.fragments.base_recycler.BasePositionalDataSource
import group.flowbird.mpp.fragments.base_recycler.NetworkState
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The customer's invoices, page by page; a document number in the search narrows them to it.
 * Every request asks for a page of the configured page size, and a short page ends the list.
 */
class InvoiceDataSource(
    private val accountRepository: AccountRepository,
    scope: CoroutineScope
) : BasePositionalDataSource<InvoiceModel>(scope) {

    /**
     * Holds only the most recently launched load, so that invalidate can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Becomes true after any page shorter than the requested size; loadRange then stops asking the
     * server.
     */
    private var isLastPageLoaded = false

    /**
     * Stops the pending request before the base class invalidates this source.
     */
    override fun invalidate() {
        loadJob?.cancel()
        super.invalidate()
    }

    /**
     * A null or empty document number lists all invoices. Any other value is sent as the single
     * search field "documentNumber". Either call is wrapped by safeApiCall into Success or Error.
     */
    private suspend fun loadPage(page: Int, count: Int): HttpResult<List<InvoiceModel?>?> {
        val documentNumber = InvoiceHistorySearchObject.documentNumber
        return BaseRepository.safeApiCall {
            if (documentNumber.isNullOrEmpty()) Rest.getInvoiceList(page, count)
            else Rest.searchInvoices(page, count, mapOf("documentNumber" to documentNumber))
        }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<InvoiceModel>) {
        // Without a current customer, this returns with no request and no callback result.
        accountRepository.getCurrentCustomer() ?: return
        initialLoad.postValue(NetworkState.LOADING)
        loadJob = scope.launch {
            when (val result = loadPage(1, params.pageSize)) {
                is HttpResult.Success -> {
                    // Null entries and a null list are dropped. For example, pageSize 10 with 10
                    // invoices answered leaves the list open, while 4 answered closes it.
                    val invoices = result.data.orEmpty().filterNotNull()
                    isLastPageLoaded = invoices.size < params.pageSize
                    initialLoadComplete()
                    // Position 0 without a total count, so later items arrive through loadRange.
                    callback.onResult(invoices, 0)
                }
                is HttpResult.Error -> retryInitial(params, callback, result.parkeonApiError.rawMessage ?: "")
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<InvoiceModel>) {
        // Once a short page has arrived, an empty result ends the list without a request.
        if (isLastPageLoaded) {
            callback.onResult(emptyList())
            return
        }
        networkState.postValue(NetworkState.LOADING)
        loadJob = scope.launch {
            // Page number is startPosition / loadSize + 1: startPosition 30 with loadSize 10 gives
            // page 4.
            when (val result = loadPage(params.startPosition / params.loadSize + 1, params.loadSize)) {
                is HttpResult.Success -> {
                    val invoices = result.data.orEmpty().filterNotNull()
                    isLastPageLoaded = invoices.size < params.loadSize
                    afterLoadComplete()
                    callback.onResult(invoices)
                }
                is HttpResult.Error -> retryAfter(params, callback, result.parkeonApiError.rawMessage ?: "")
            }
        }
    }
}
