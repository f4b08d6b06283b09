/*
 * Turns tariff data into TariffGeneralInfo in two ways: from a whole TariffRemote, or from loose
 * steps plus the start time, currency and zone that came with them. Both overloads map steps
 * through TariffStepMapper in list order and treat missing steps as none.
 */
package group.flowbird.mpp.parking.data.repository.mapper

import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.HourlyStepsRemote
import group.flowbird.mpp.parking.data.dataSource.remote.tariff.TariffRemote
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import java.time.ZoneId
import javax.inject.Inject

/**
 * The backend's tariff, or the steps of a product, as the app uses them. Without a time zone the
 * device's applies.
 */
class TariffGeneralInfoMapper @Inject constructor(private val tariffStepMapper: TariffStepMapper) {

    fun map(remote: TariffRemote): TariffGeneralInfo = TariffGeneralInfo(
        startTime = remote.startTime,
        currency = remote.currency,
        timeZone = remote.timezone ?: ZoneId.systemDefault().id,
        tariffSteps = remote.steps.orEmpty().map(tariffStepMapper::map),
        isFpsActive = remote.isFpsActive ?: false,
        fpsAmount = remote.fpsAmount,
        hideLegalInformation = remote.hideLegalInformation ?: false,
        isEndTimeExpertModeActive = remote.isEndTimeExpertModeActive ?: false,
        endTimeExpertModeMax = remote.endTimeExpertModeMax
    )

    /**
     * The FPS, legal-information and end-time expert-mode fields keep their defaults, false or
     * null. The zone id stays an unchecked string, so an unknown id passes through, and null
     * becomes the device's zone id.
     */
    fun map(steps: List<HourlyStepsRemote>?, startTime: String?, currency: String, timezone: String?) =
        TariffGeneralInfo(
            startTime = startTime,
            currency = currency,
            timeZone = timezone ?: ZoneId.systemDefault().id,
            tariffSteps = steps.orEmpty().map(tariffStepMapper::map)
        )
}
