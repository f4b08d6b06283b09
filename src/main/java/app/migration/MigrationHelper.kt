package app.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationHelper {

    // Intentionally performs no work on the database.
    @JvmStatic
    fun validateMigration(spec:AutoMigrationSpec,db:SupportSQLiteDatabase) {
    }
}
