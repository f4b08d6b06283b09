/*
 * Carries one position's id, label, optional country code and distance, plus a flag for showing
 * the distance in miles.
 */
package group.flowbird.mpp.map

data class UpdateOrderPosData(
    val posId: String,
    val label: String,
    val countryCode: String?,
    val distance: Float,
    val showInMiles: Boolean,
)
