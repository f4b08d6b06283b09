package group.flowbird.mpp.model.map.data

import group.flowbird.mpp.Constants
import group.flowbird.mpp.model.pojo.map.pos.Pos

/**
 * Rules that the off-street (Arrive) map details apply to a point of sale.
 */
object ArriveFilters {
    /**
     * True when the car park reports no free space left.
     */
    fun isUnavailable(pos: Pos): Boolean =
        pos.parkingData?.spaceAvailability?.status == Constants.SpaceAvailability.STATUS_UNAVAILIBLE

    /**
     * True when the car park says it can't be booked from the app; a missing flag counts as
     * bookable.
     */
    fun isNotMobilePos(pos: Pos): Boolean = pos.parkingData?.mobileEnabled == false
}
