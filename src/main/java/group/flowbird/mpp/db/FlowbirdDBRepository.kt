package group.flowbird.mpp.db

import group.flowbird.mpp.db.dao.BookmarkDao
import group.flowbird.mpp.db.dao.VehicleDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands the local database's DAOs and search histories to the screens.
 */
class FlowbirdDBRepository(private val db: FlowbirdDB) {

    val vehicleDao: VehicleDao
        get() = db.vehicleDao()

    val bookmarkDao: BookmarkDao
        get() = db.bookmarkDao()

    val eventRepo: EventRepository by lazy { EventRepository(db.eventDao()) }

    private val reservationRepository: ReservationRepository by lazy { ReservationRepository(db.reservationDao()) }

    fun getReservationRepo(): ReservationRepository = reservationRepository

    /** Empties every table, so nothing of the previous user stays on the device. */
    suspend fun clearUserRelatedDB() {
        withContext(Dispatchers.IO) {
            db.clearAllTables()
        }
        eventRepo.historyList = null
    }
}
