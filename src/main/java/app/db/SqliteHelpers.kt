package app.db

import android.annotation.SuppressLint

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Fallback implementations for optional [SupportSQLiteDatabase] operations.
 */
object SqliteHelpers {

    /**
     * Not supported by this fallback; always throws [UnsupportedOperationException].
     *
     * @param db        The database the statement was meant for.
     * @param sql       The SQL statement.
     * @param bindArgs  Optional bind arguments.
     */
    @JvmStatic
    fun execSql(
        db: SupportSQLiteDatabase,
        sql: String,
        @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?,
    ) {
        // The database, SQL and bind arguments are never touched, so no statement reaches the
        // database through this path.
        throw UnsupportedOperationException()
    }

    /**
     * Fallback that always reports the operation as unsupported.
     */
    @JvmStatic
    fun isWALEnabled(db: SupportSQLiteDatabase): Boolean {
        // Reports WAL as off whatever the database's real journal mode is.
        return false
    }
}
