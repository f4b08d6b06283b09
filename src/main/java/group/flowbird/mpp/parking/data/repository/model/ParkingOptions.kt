package group.flowbird.mpp.parking.data.repository.model

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * What can be bought at a point of sale from a start time (UTC), for each user type.
 */
data class ParkingOptions(
    val startTime: LocalDateTime,
    val currency: String,
    val timezone: ZoneId,
    val isValidFine: Boolean,
    val fineEndTime: String?,
    val userTypes: List<UserType>
)
