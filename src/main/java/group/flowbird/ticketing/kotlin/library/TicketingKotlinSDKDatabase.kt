/*
 * Public face of the ticketing SQL database, exposing the data-block queries and transactions. Its
 * companion reaches the internal implementation through extension functions on the class object,
 * which give the schema and a factory wrapping a SqlDriver.
 */
package group.flowbird.ticketing.kotlin.library

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import group.flowbird.ticketing.kotlin.library.sqldelight.`data`.DataBlockInfoQueries
import group.flowbird.ticketing.kotlin.library.ticketingkotlinlibrary.newInstance
import group.flowbird.ticketing.kotlin.library.ticketingkotlinlibrary.schema

public interface TicketingKotlinSDKDatabase : Transacter {
  public val dataBlockInfoQueries: DataBlockInfoQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = TicketingKotlinSDKDatabase::class.schema

    /**
     * Lets callers write TicketingKotlinSDKDatabase(driver). Each call builds a new instance.
     */
    public operator fun invoke(driver: SqlDriver): TicketingKotlinSDKDatabase =
        TicketingKotlinSDKDatabase::class.newInstance(driver)
  }
}
