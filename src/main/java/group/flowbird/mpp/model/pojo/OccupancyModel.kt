package group.flowbird.mpp.model.pojo

/**
 * The map area whose occupancy is asked for, by its north-east and south-west corners.
 */
data class OccupancyModel(
    val northEastLatitude: String,
    val northEastLongitude: String,
    val southWestLatitude: String,
    val southWestLongitude: String
) {
    fun getQueryMap(): Map<String, String> = mapOf(
        "northEastLatitude" to northEastLatitude,
        "northEastLongitude" to northEastLongitude,
        "southWestLatitude" to southWestLatitude,
        "southWestLongitude" to southWestLongitude
    )
}
