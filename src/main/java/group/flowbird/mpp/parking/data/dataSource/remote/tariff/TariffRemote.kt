package group.flowbird.mpp.parking.data.dataSource.remote.tariff

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.HourlyStepsRemote

/**
 * The durations that can be bought at a point of sale for a user type, with their prices in
 * cents, from the given start time.
 */
data class TariffRemote(
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("tariffName")
    val tariffName: String?,
    @SerializedName("maxDuration")
    val maxDuration: String?,
    @SerializedName("fpsActive")
    val isFpsActive: Boolean?,
    @SerializedName("fpsAmount")
    val fpsAmount: String?,
    @SerializedName("hideLegalInformation")
    val hideLegalInformation: Boolean?,
    @SerializedName("endTimeExpertModeActive")
    val isEndTimeExpertModeActive: Boolean?,
    @SerializedName("endTimeExpertModeMax")
    val endTimeExpertModeMax: String?,
    @SerializedName("steps")
    val steps: List<HourlyStepsRemote>?
)
