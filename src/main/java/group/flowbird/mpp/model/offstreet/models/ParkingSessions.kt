package group.flowbird.mpp.model.offstreet.models

/**
 * One page of the customer's parking sessions, with the number of sessions of all pages.
 */
data class ParkingSessions(
    val totalCount: Int,
    val listOfResponses: ArrayList<ParkingSessionRespModel>
) {
    /** The session list parser names the sessions parkingSessions. */
    constructor(totalCount: Int, parkingSessions: List<ParkingSessionRespModel>) :
        this(totalCount, ArrayList(parkingSessions))
}
