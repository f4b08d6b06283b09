package group.flowbird.mpp.model.offstreet.models

import java.time.OffsetDateTime

/**
 * The reservation period picked for an off-street car park, which its bottom sheet shows with the
 * reserve button.
 */
data class ParkReservationData(
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime
)
