package group.flowbird.mpp.db

import androidx.paging.DataSource
import androidx.paging.PagedList
import group.flowbird.mpp.db.dao.EventDao
import group.flowbird.mpp.model.pojo.events.Event
import io.reactivex.Completable

/**
 * The events the user picked in the event search: the five latest are kept, newest first.
 */
class EventRepository(private val eventDao: EventDao) {

    /** The history as the search screen last loaded it. */
    var historyList: PagedList<Event>? = null

    /** Stores the event (again, as the latest one) and drops the oldest beyond five. */
    fun upsert(event: Event): Completable? =
        eventDao.insert(event).andThen(eventDao.deleteOldest())

    fun getListOfRecentSearches(): DataSource.Factory<Int, Event> = eventDao.getAllQueries()
}
