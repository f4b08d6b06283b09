/*
 * Caches DataBlockInfo per bought product, keyed by the code, operator id and status read from the
 * product's data block content. Get and put build this key the same way, so a stored entry is
 * found again only while all three values stay the same.
 */
package lordeno.data.datasource.local

import lordeno.data.cache.CachedTicketingResponse
import lordeno.domain.cache.CachedData
import lordeno.domain.cache.datablock.DataBlockInfoDAO
import lordeno.domain.datasource.local.LocalDataBlockDataSource
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockContent
import lordeno.response.model.datablock.DataBlockInfo

class LocalStorageDataBlockDataSource(private val dao: DataBlockInfoDAO) : LocalDataBlockDataSource {

    private fun extractContent(boughtProduct: BoughtProduct): DataBlockContent? =
        boughtProduct.dataBlock?.dataBlockContent

    override fun getProposalInfo(
        boughtProduct: BoughtProduct,
        result: (CachedData<DataBlockInfo>) -> Unit,
    ) {
        val content = extractContent(boughtProduct)
        // A product without a data block or content skips the DAO and yields a new
        // CachedTicketingResponse. When dataBlockData is missing, code and operatorId are passed
        // as null.
        val cached = content?.let {
            dao.get(it.dataBlockData?.code, it.dataBlockData?.operatorId, it.dataBlockStatus)
        } ?: CachedTicketingResponse()
        result.invoke(cached)
    }

    override fun putProposalInfo(
        boughtProduct: BoughtProduct,
        dataBlockInfo: DataBlockInfo,
        result: (CachedData<DataBlockInfo>) -> Unit,
    ) {
        val content = extractContent(boughtProduct)
        val stored = content?.let {
            dao.put(it.dataBlockData?.code, it.dataBlockData?.operatorId, it.dataBlockStatus, dataBlockInfo)
        } ?: CachedTicketingResponse()
        result.invoke(stored)
    }
}
