package group.flowbird.transit.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The transit tab's own database on the device.
 */
@Database(entities = [], version = 1, exportSchema = false)
abstract class TransitDB : RoomDatabase() {
    companion object {
        const val NAME = "transit.db"
    }
}
