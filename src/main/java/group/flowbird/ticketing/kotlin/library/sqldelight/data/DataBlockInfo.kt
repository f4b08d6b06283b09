/*
 * One row of the dataBlockInfo table. Every column except the id may be null, matching the table's
 * nullable TEXT columns.
 */
package group.flowbird.ticketing.kotlin.library.sqldelight.`data`

import kotlin.Long
import kotlin.String

public data class DataBlockInfo(
  public val id: Long,
  public val product_code: String?,
  public val product_operator_id: String?,
  public val data_block_status: String?,
  public val last_update_iso_string: String?,
  public val data_block_info: String?
)
