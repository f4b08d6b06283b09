package group.flowbird.mpp.fragments.events.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import group.flowbird.mpp.model.pojo.events.Event
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the event pages of one park facility, venue and date, optionally filtered by name.
 */
class EventDataSourceFactory(
    private var parkingCode: String?,
    private var code: Int?,
    private var dateTime: OffsetDateTime?,
    private var nameFilter: String? = null,
    private var scope: CoroutineScope
) : DataSource.Factory<Int, Event>() {

    /**
     * The source made last, so the screen follows its load states.
     */
    val vehicleLiveDataSource = MutableLiveData<EventPagedDataSource>()

    override fun create(): DataSource<Int, Event> {
        val source = EventPagedDataSource(parkingCode, code, dateTime, nameFilter, scope)
        vehicleLiveDataSource.postValue(source)
        return source
    }

    /**
     * Keeps the new search and drops the current source, so the pages load again with it. A null
     * scope keeps the current one.
     */
    fun setNewData(parkingCode: String?, code: Int?, dateTime: OffsetDateTime?, nameFilter: String? = null, scope: CoroutineScope? = null) {
        this.parkingCode = parkingCode
        this.code = code
        this.dateTime = dateTime
        this.nameFilter = nameFilter
        scope?.let { this.scope = it }
        vehicleLiveDataSource.value?.invalidate()
    }
}
