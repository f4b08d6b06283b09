/*
 * Holds a latitude and longitude as Doubles plus a Float distance.
 */
package group.flowbird.mpp.model.pojo.trademark

data class GeoCoordinates(
    val latitude: Double,
    val longitude: Double,
    val distance: Float,
)
