/*
 * Reads and stores DataBlockInfo entries keyed by three nullable strings (product code, product
 * operator id and data block status), returning each entry wrapped in CachedData.
 */
package lordeno.domain.cache.datablock

import lordeno.domain.cache.CachedData
import lordeno.response.model.datablock.DataBlockInfo

interface DataBlockInfoDAO {
    fun get(productCode: String?, productOperatorId: String?, dataBlockStatus: String?): CachedData<DataBlockInfo>

    fun put(
        productCode: String?,
        productOperatorId: String?,
        dataBlockStatus: String?,
        dataBlockInfo: DataBlockInfo,
    ): CachedData<DataBlockInfo>
}
