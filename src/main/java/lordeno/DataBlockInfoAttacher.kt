package lordeno

import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo

/**
 * Attaches a [DataBlockInfo] to a [BoughtProduct] and pipe the output to the
 * constructor operation
 */
class DataBlockInfoAttacher(
    private val callback: (BoughtProduct) -> Unit,
    private val product: BoughtProduct
) {
    /**
     * This mutates the stored product rather than a copy, so other holders see the change.
     */
    fun attachDataBlockInfo(dataBlockInfo: DataBlockInfo) =
        callback(
            product.apply { this.dataBlockInfo = dataBlockInfo }
        )
}
