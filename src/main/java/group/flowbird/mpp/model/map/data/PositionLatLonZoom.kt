package group.flowbird.mpp.model.map.data

/**
 * A map position that a deep link asks for; latitude and longitude are NaN when the link gives
 * only a zoom.
 */
data class PositionLatLonZoom(
    val latitude: Double,
    val longitude: Double,
    val zoom: Float
)
