/*
 * Queries on the dataBlockInfo table: all rows, or the info and update time for one product,
 * operator and status, plus insert, update and deletion of all rows. Each read comes in two forms,
 * one mapping columns through a given function and one returning the row classes.
 */
package group.flowbird.ticketing.kotlin.library.sqldelight.`data`

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.Any
import kotlin.Long
import kotlin.String
import kotlin.Unit

public interface DataBlockInfoQueries : Transacter {
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    last_update_iso_string: String?,
    data_block_info: String?
  ) -> T): Query<T>

  public fun selectAll(): Query<DataBlockInfo>

  /**
   * The three keys select the rows. The mapper gets only the two value columns, in this order.
   */
  public fun <T : Any> getDataBlockInfo(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    mapper: (data_block_info: String?, last_update_iso_string: String?) -> T
  ): Query<T>

  public fun getDataBlockInfo(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?
  ): Query<GetDataBlockInfo>

  public fun insert(
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?,
    last_update_iso_string: String?,
    data_block_info: String?
  ): Unit

  /**
   * The new values come first and the keys last, unlike insert, where the keys lead.
   */
  public fun update(
    data_block_info: String?,
    last_update_iso_string: String?,
    product_code: String?,
    product_operator_id: String?,
    data_block_status: String?
  ): Unit

  public fun deleteAll(): Unit
}
