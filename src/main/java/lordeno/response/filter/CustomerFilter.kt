package lordeno.response.filter

import lordeno.response.model.BoughtProductsData
import lordeno.response.model.datablock.BoughtProduct

/**
 * A data block without a customer belongs to every customer of the medium.
 */
fun BoughtProduct.checkCustomerId(customerId: String?): Boolean =
    dataBlock?.customerId.let { it == null || it == customerId }

/**
 * Keeps the products of this customer; a null or empty customerId keeps them all.
 */
fun BoughtProductsData.filterBoughtProductsDataByCustomerId(customerId: String?): BoughtProductsData = apply {
    if (!customerId.isNullOrEmpty()) {
        boughtProducts = boughtProducts.filter { it.checkCustomerId(customerId) }
    }
}
