package lordeno.response.model.datablock.options

import lordeno.response.model.options.Options

/**
 * Options of a parking product.
 */
class MppParkingSpecificParams(jsonData: String? = null) : Options(jsonData)
