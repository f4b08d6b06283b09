/*
 * Stores proposal info as JSON text in a SQLDelight table and reads it back, one row per product
 * code, operator and status. get parses the first matching row, and put updates or inserts inside
 * one transaction, stamping the row with the current instant.
 */
package lordeno.data.cache.datablock

import group.flowbird.ticketing.kotlin.library.TicketingKotlinSDKDatabase
import kotlinx.datetime.Clock
import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.datablock.DataBlockInfoDAO
import lordeno.response.model.datablock.DataBlockInfo

/**
 * Keeps the proposal info of data blocks in the SQLDelight table dataBlockInfo, one row per
 * (product code, product operator, data block status).
 */
class SqlDelightDataBlockInfoDAO(private val database: TicketingKotlinSDKDatabase) : DataBlockInfoDAO {

    private val queries
        get() = database.dataBlockInfoQueries

    override fun get(productCode: String?, productOperatorId: String?, dataBlockStatus: String?): CachedData<DataBlockInfo> {
        // Only the first matching row is used; with no row, or a null info column, the entry comes
        // back empty.
        val row = queries.getDataBlockInfo(productCode, productOperatorId, dataBlockStatus).executeAsList().firstOrNull()
        return CachedTicketingResponse<DataBlockInfo>().apply {
            row?.data_block_info?.let { put(DataBlockInfo(it)) }
        }
    }

    override fun put(
        productCode: String?,
        productOperatorId: String?,
        dataBlockStatus: String?,
        dataBlockInfo: DataBlockInfo,
    ): CachedData<DataBlockInfo> {
        val now = Clock.System.now().toString()
        queries.transaction {
            // Update and insert take their arguments in different orders: update puts the JSON and
            // time before the keys, insert puts the keys first.
            val exists = queries.getDataBlockInfo(productCode, productOperatorId, dataBlockStatus).executeAsList().isNotEmpty()
            if (exists) {
                queries.update(dataBlockInfo.jsonDataAsString, now, productCode, productOperatorId, dataBlockStatus)
            } else {
                queries.insert(productCode, productOperatorId, dataBlockStatus, now, dataBlockInfo.jsonDataAsString)
            }
        }
        // Returns the given info without reading it back.
        return CachedTicketingResponse<DataBlockInfo>().apply { put(dataBlockInfo) }
    }
}
