/*
 * Local store of DataBlockInfo keyed by a BoughtProduct; reading and storing both report through a
 * callback taking CachedData rather than returning a value.
 */
package lordeno.domain.datasource.local

import lordeno.domain.cache.CachedData
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

interface LocalDataBlockDataSource {
    fun getProposalInfo(boughtProduct: BoughtProduct, result: (CachedData<DataBlockInfo>) -> Unit)

    fun putProposalInfo(boughtProduct: BoughtProduct, dataBlockInfo: DataBlockInfo, result: (CachedData<DataBlockInfo>) -> Unit)
}
