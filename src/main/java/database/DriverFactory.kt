/*
 * Builds the Android SQLite driver for the generated database schema, keeping its data in a fixed
 * file name under the given Context.
 */
package database

import android.content.Context

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

import group.flowbird.ticketing.kotlin.library.TicketingKotlinSDKDatabase

class DriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        // Passing Schema lets the driver create the tables when the file is first opened.
        return AndroidSqliteDriver(TicketingKotlinSDKDatabase.Companion.Schema, context, "ticketingKotlinSdk.db")
    }
}
