package group.flowbird.mpp.parking.data.repository.mapper

import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.ParkingOptionsRemote
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.utils.getDateFromString
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Inject

/**
 * The backend's parking options as the app uses them; a start time that can't be read is now, and
 * options without a time zone are in the device's.
 */
class ParkingOptionsMapper @Inject constructor(private val userTypeMapper: UserTypeMapper) {
    fun map(remote: ParkingOptionsRemote): ParkingOptions = ParkingOptions(
        startTime = getDateFromString(remote.startTime) ?: LocalDateTime.now(ZoneOffset.UTC),
        currency = remote.currency,
        timezone = remote.timezone?.let { ZoneId.of(it) } ?: ZoneId.systemDefault(),
        isValidFine = remote.isValidFine ?: false,
        fineEndTime = remote.fineEndTime,
        userTypes = remote.userTypes.orEmpty().map { userTypeMapper.map(it, remote) }
    )
}
