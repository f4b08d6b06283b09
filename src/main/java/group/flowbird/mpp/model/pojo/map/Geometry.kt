package group.flowbird.mpp.model.pojo.map

/**
 * A rich description of the result geometry.
 */
data class Geometry (

    /**
     * The geocoded latitude, longitude value. */
    val location: LocationLatLon
)
