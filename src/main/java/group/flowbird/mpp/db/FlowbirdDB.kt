/*
 * Declares the Room database holding six entity tables and five abstract DAO getters, whose
 * implementations Room supplies when the database is built.
 */
package group.flowbird.mpp.db

import androidx.room.Database
import androidx.room.RoomDatabase
import group.flowbird.mpp.db.dao.BookmarkDao
import group.flowbird.mpp.db.dao.EventDao
import group.flowbird.mpp.db.dao.PaymentMethodsDao
import group.flowbird.mpp.db.dao.VehicleDao
import group.flowbird.mpp.db.entities.DeliveryMethodEntity
import group.flowbird.mpp.db.entities.HistorySearches
import group.flowbird.mpp.db.entities.PaymentMethodEntity
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle

/**
 * The app's local database: the customer's vehicles, bookmarks and payment methods, and the
 * recent event and address searches.
 */
@Database(
    entities = [LocalVehicle::class, LocalBookmark::class, Event::class, HistorySearches::class,
        PaymentMethodEntity::class, DeliveryMethodEntity::class],
    version = FlowbirdDB.VERSION,
    exportSchema = false
)
abstract class FlowbirdDB : RoomDatabase() {

    abstract fun vehicleDao(): VehicleDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun eventDao(): EventDao

    abstract fun reservationDao(): ReservationDao

    abstract fun paymentMethodsDao(): PaymentMethodsDao

    companion object {
        /**
         * The file name under which DBModule's builder opens the database.
         */
        const val NAME = "flowbird.db"
        /**
         * With exportSchema false, Room writes no schema file. Room refuses to open a database
         * whose entities changed while this number stayed the same, so any entity change needs a
         * higher value and a migration.
         */
        const val VERSION = 1
    }
}
