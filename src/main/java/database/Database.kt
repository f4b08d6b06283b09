/*
 * Wraps the SqlDriver from the given factory in the generated SQLDelight database, returning a new
 * instance per call.
 */
package database

import com.squareup.sqldelight.db.SqlDriver

import group.flowbird.ticketing.kotlin.library.TicketingKotlinSDKDatabase

fun createDatabase(driverFactory: DriverFactory): TicketingKotlinSDKDatabase {
    val driver = driverFactory.createDriver()
    return TicketingKotlinSDKDatabase(driver)
}
