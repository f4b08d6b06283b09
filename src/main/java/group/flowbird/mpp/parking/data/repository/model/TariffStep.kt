package group.flowbird.mpp.parking.data.repository.model

import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * One duration that can be bought: its price in cents, its ISO 8601 durations and the UTC end
 * time it gives.
 */
data class TariffStep(
    val amount: Int,
    val duration: String,
    val paidDuration: String,
    val freeDuration: String?,
    val paidAndFreeDuration: String?,
    val endTime: String
) {
    val paidDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(paidDuration)

    val freeDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(freeDuration)

    val paidAndFreeDurationDateHolder: DateHolder
        get() = IsoUtils.formatDate(paidAndFreeDuration)

    /** The end time in the given zone; null when it can't be read. */
    fun getEndTimeDate(zoneId: ZoneId): OffsetDateTime? = getDateFromString(endTime)?.utcToOffset(zoneId)
}
