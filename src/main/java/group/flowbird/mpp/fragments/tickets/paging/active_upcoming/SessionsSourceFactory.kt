/*
 * Builds a new SessionsDataSource on each create() call, passing along the same repository, tab,
 * scope and callbacks. Each new source is published through sourceLiveData, so observers can reach
 * the current source.
 */
package group.flowbird.mpp.fragments.tickets.paging.active_upcoming

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.CoroutineScope

class SessionsSourceFactory(
    private val accountRepository: AccountRepository,
    private val tabMode: ParkingSessionMode,
    private val scope: CoroutineScope,
    private val updateWidgetData: (ParkingSessions) -> Unit,
    private val onError: (ParkeonApiError?) -> Unit
) : DataSource.Factory<Int, ParkingSessionRespModel>() {

    private val sourceLiveData = MutableLiveData<SessionsDataSource>()
    override fun create(): DataSource<Int, ParkingSessionRespModel> {
        val dataSource = SessionsDataSource(accountRepository, tabMode, scope, updateWidgetData, onError)
        // postValue delivers on the main thread later, so observers may see the new source only
        // after create() has already returned it.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }

    /**
     * The JvmName stops this property's getter from clashing on the JVM with the explicit
     * getBookingLiveDataSource() function below.
     */
    @get:JvmName("bookingLiveDataSource")
    val bookingLiveDataSource: MutableLiveData<SessionsDataSource>
        get() = sourceLiveData

    fun getBookingLiveDataSource() = bookingLiveDataSource
}
