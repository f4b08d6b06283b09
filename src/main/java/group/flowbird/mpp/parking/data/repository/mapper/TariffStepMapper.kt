package group.flowbird.mpp.parking.data.repository.mapper

import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.HourlyStepsRemote
import group.flowbird.mpp.parking.data.repository.model.TariffStep
import javax.inject.Inject

/**
 * A step of the backend's tariff as the app uses it; a price that is not a whole number of cents
 * counts as 0.
 */
class TariffStepMapper @Inject constructor() {
    fun map(remote: HourlyStepsRemote): TariffStep = TariffStep(
        amount = remote.amount.toIntOrNull() ?: 0,
        duration = remote.duration,
        paidDuration = remote.paidDuration,
        freeDuration = remote.freeDuration,
        paidAndFreeDuration = remote.paidAndFreeDuration,
        endTime = remote.endTime
    )
}
