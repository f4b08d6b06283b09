package group.flowbird.transit.model

import lordeno.response.model.datablock.BoughtProduct

/**
 * A bought product whose validity has ended, with the time it ended (ISO-8601, as the data block
 * holds it).
 */
class ExpiredProduct(val boughtProduct: BoughtProduct, val endValidity: String?)
