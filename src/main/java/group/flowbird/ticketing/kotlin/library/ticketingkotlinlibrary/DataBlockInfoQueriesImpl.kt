/*
 * Implements SQLDelight queries over the dataBlockInfo table: insert, update, delete-all, a lookup
 * filtered by product code, operator id and status, and a full select. Each query object is tied
 * to one of two copy-on-write lists held on the class, selectAll or dataBlockInfo. Every write
 * runs through the driver and then calls notifyQueries with both lists, so listening queries
 * refresh after any change. The overloads without a mapper wrap the mapper-based ones to build
 * GetDataBlockInfo or DataBlockInfo rows.
 */
package group.flowbird.ticketing.kotlin.library.ticketingkotlinlibrary

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import group.flowbird.ticketing.kotlin.library.sqldelight.data.DataBlockInfo
import group.flowbird.ticketing.kotlin.library.sqldelight.data.DataBlockInfoQueries
import group.flowbird.ticketing.kotlin.library.sqldelight.data.GetDataBlockInfo

internal class DataBlockInfoQueriesImpl(
  private val database: TicketingKotlinSDKDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DataBlockInfoQueries {
  /**
   * Listener list for queries built by selectAll; being copy-on-write, it can be iterated during
   * notification while listeners change.
   */
  internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list for the filtered lookups, handed to each GetDataBlockInfoQuery.
   */
  internal val dataBlockInfo: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteAll() {
    driver.execute(379792400, """DELETE FROM dataBlockInfo""", 0)
    // Both lists are notified because deleting rows changes every lookup's result, not only the
    // full select.
    notifyQueries(379792400) { database.dataBlockInfoQueries.selectAll + database.dataBlockInfoQueries.dataBlockInfo }
  }

  /**
   * Keeps the three filter values so execute rebuilds the SQL each run; since the text changes
   * with nullness, null is passed as the statement identifier.
   */
  private inner class GetDataBlockInfoQuery<out T : Any>(
    public val productCode: String?,
    public val productOperatorId: String?,
    public val dataBlockStatus: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(dataBlockInfo, mapper) {
    // A null argument needs "IS" instead of "=" to match NULL columns
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT data_block_info, last_update_iso_string
    |FROM dataBlockInfo
    |WHERE product_code ${ if (productCode == null) "IS" else "=" } ?
    |AND product_operator_id ${ if (productOperatorId == null) "IS" else "=" } ?
    |AND data_block_status ${ if (dataBlockStatus == null) "IS" else "=" } ?
    """.trimMargin(), 3) {
          // A null bound against IS ? gives IS NULL, so productCode null and operator "7" matches
          // rows with a null product_code and operator id "7".
          bindString(1, productCode)
          bindString(2, productOperatorId)
          bindString(3, dataBlockStatus)
        }

    override fun toString(): String = "DataBlockInfo.sq:getDataBlockInfo"
  }

  /**
   * Column 0 is data_block_info and column 1 is last_update_iso_string, following the SELECT list
   * order.
   */
  override fun <T : Any> getDataBlockInfo(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    mapper: (data_block_info: String?, last_update_iso_string: String?) -> T
  ): Query<T> = GetDataBlockInfoQuery(product_code, product_operator_id, data_block_status) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)
    )
  }

  override fun insert(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    last_update_iso_string: String?,
    data_block_info: String?
  ) {
    driver.execute(280999135, """
    |INSERT INTO dataBlockInfo(product_code, product_operator_id, data_block_status, last_update_iso_string, data_block_info)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          // Positions 1 to 5 follow the column list in the INSERT, not the Kotlin parameter order.
          bindString(1, product_code)
          bindString(2, product_operator_id)
          bindString(3, data_block_status)
          bindString(4, last_update_iso_string)
          bindString(5, data_block_info)
        }
    notifyQueries(280999135) { database.dataBlockInfoQueries.selectAll + database.dataBlockInfoQueries.dataBlockInfo }
  }

  /**
   * Columns are read by index from SELECT *, so id must be at 0; the !! throws if a row's id reads
   * as null.
   */
  override fun <T : Any> selectAll(mapper: (
    id: Long,
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    last_update_iso_string: String?,
    data_block_info: String?
  ) -> T): Query<T> = Query(-977473761, selectAll, driver, "DataBlockInfo.sq", "selectAll", "SELECT * FROM dataBlockInfo") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  override fun update(
    data_block_info: String?,
    last_update_iso_string: String?,
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?
  ) {
    // SET values bind at positions 1 and 2, the three keys at 3 to 5; the same IS or = choice as
    // the lookup applies.
    driver.execute(null, """
    |UPDATE dataBlockInfo
    |SET data_block_info = ?, last_update_iso_string = ?
    |WHERE product_code ${ if (product_code == null) "IS" else "=" } ?
    |AND product_operator_id ${ if (product_operator_id == null) "IS" else "=" } ?
    |AND data_block_status ${ if (data_block_status == null) "IS" else "=" } ?
    """.trimMargin(), 5) {
          bindString(1, data_block_info)
          bindString(2, last_update_iso_string)
          bindString(3, product_code)
          bindString(4, product_operator_id)
          bindString(5, data_block_status)
        }
    // Listeners are notified even when no row matched the keys.
    notifyQueries(625945327) { database.dataBlockInfoQueries.selectAll + database.dataBlockInfoQueries.dataBlockInfo }
  }

  /**
   * Maps each row into GetDataBlockInfo through the mapper overload.
   */
  override fun getDataBlockInfo(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?
  ): Query<GetDataBlockInfo> = getDataBlockInfo(product_code, product_operator_id, data_block_status) { data_block_info, last_update_iso_string ->
    GetDataBlockInfo(
      data_block_info,
      last_update_iso_string
    )
  }

  override fun selectAll(): Query<DataBlockInfo> = selectAll { id, product_code, product_operator_id, data_block_status, last_update_iso_string, data_block_info ->
    DataBlockInfo(
      id,
      product_code,
      product_operator_id,
      data_block_status,
      last_update_iso_string,
      data_block_info
    )
  }
}
