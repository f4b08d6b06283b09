/*
 * Asks for lines inside a bounding box of min/max coordinates at a given time.
 */
package group.flowbird.mpp.model.pojo.map

data class LinesRequest(
    val time: String,
    val minLat: Double,
    val minLon: Double,
    val maxLat: Double,
    val maxLon: Double,
)
