package group.flowbird.mpp.db

import group.flowbird.mpp.db.entities.HistorySearches
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The addresses the user searched for an off-street reservation: the five latest are kept,
 * newest first.
 */
class ReservationRepository(private val reservationDao: ReservationDao) {

    /** Stores the search and drops the oldest beyond five. */
    fun upsert(historySearches: HistorySearches): Completable? =
        reservationDao.insert(historySearches).andThen(reservationDao.deleteOldest())

    fun getListOfRecentSearches(): Single<List<HistorySearches>> = reservationDao.getAllQueries()
}
