/*
 * The two columns that getDataBlockInfo returns for a matching row.
 */
package group.flowbird.ticketing.kotlin.library.sqldelight.`data`

import kotlin.String

public data class GetDataBlockInfo(
  public val data_block_info: String?,
  public val last_update_iso_string: String?
)
