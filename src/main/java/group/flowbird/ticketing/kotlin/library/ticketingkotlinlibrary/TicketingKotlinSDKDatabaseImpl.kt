/*
 * Implements the database over a SqlDriver. Transactions come from TransacterImpl, the queries
 * object shares this transacter and the same driver, and the schema creates the single
 * dataBlockInfo table.
 */
package group.flowbird.ticketing.kotlin.library.ticketingkotlinlibrary

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import group.flowbird.ticketing.kotlin.library.TicketingKotlinSDKDatabase
import kotlin.Int
import kotlin.Unit
import kotlin.reflect.KClass

internal val KClass<TicketingKotlinSDKDatabase>.schema: SqlDriver.Schema
  get() = TicketingKotlinSDKDatabaseImpl.Schema

internal fun KClass<TicketingKotlinSDKDatabase>.newInstance(driver: SqlDriver):
    TicketingKotlinSDKDatabase = TicketingKotlinSDKDatabaseImpl(driver)

internal class TicketingKotlinSDKDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), TicketingKotlinSDKDatabase {
  public override val dataBlockInfoQueries: DataBlockInfoQueriesImpl = DataBlockInfoQueriesImpl(this,
      driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver): Unit {
      // Builds the table in a new database. The id is assigned by AUTOINCREMENT, so insert passes
      // no id.
      driver.execute(null, """
          |CREATE TABLE dataBlockInfo (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  product_code TEXT,
          |  product_operator_id TEXT,
          |  data_block_status TEXT,
          |  last_update_iso_string TEXT,
          |  data_block_info TEXT
          |)
          """.trimMargin(), 0)
    }

    // The body is empty, so running a migration changes nothing in the database.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
