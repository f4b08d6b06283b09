/*
 * Pairs a data block with its info, which stays null until a caller sets it.
 */
package lordeno.response.model.datablock

class BoughtProduct(val dataBlock: DataBlock?) {
    var dataBlockInfo: DataBlockInfo? = null
}
