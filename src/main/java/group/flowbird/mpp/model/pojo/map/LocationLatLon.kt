package group.flowbird.mpp.model.pojo.map

/**
 * A geocoded point.
 */
data class LocationLatLon(
    val lat: Double,
    val lng: Double
)
