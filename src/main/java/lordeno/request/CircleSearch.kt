package lordeno.request

/**
 * A search area: a radius in metres around a point.
 */
class CircleSearch(val latitude: Double, val longitude: Double, val radius: Int)
