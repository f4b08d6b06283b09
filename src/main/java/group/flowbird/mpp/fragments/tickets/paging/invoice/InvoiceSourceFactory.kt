/*
 * Supplies the paging library with invoice sources. Each created source is posted to
 * invoiceLiveData, so the screen observes whichever source is current.
 */
package group.flowbird.mpp.fragments.tickets.paging.invoice

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.model.invoice.InvoiceModel
import kotlinx.coroutines.CoroutineScope

class InvoiceSourceFactory(
    private val accountRepository: AccountRepository,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, InvoiceModel>() {

    /**
     * The source made last, so the screen follows its load states.
     */
    val invoiceLiveData = MutableLiveData<InvoiceDataSource>()

    /**
     * Runs again after each invalidation. postValue hands the new source to observers later on the
     * main thread.
     */
    override fun create(): DataSource<Int, InvoiceModel> {
        val source = InvoiceDataSource(accountRepository, scope)
        invoiceLiveData.postValue(source)
        return source
    }
}
