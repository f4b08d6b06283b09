package group.flowbird.mpp.parking.data.repository.model

/**
 * The steps that can be bought for a parking, with what applies to all of them.
 */
data class TariffGeneralInfo(
    val startTime: String?,
    val currency: String,
    val timeZone: String,
    val tariffSteps: List<TariffStep>,
    val isFpsActive: Boolean = false,
    val fpsAmount: String? = null,
    val hideLegalInformation: Boolean = false,
    val isEndTimeExpertModeActive: Boolean = false,
    val endTimeExpertModeMax: String? = null
)
