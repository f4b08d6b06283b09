/*
 * Gson model of one hourly step. Amounts, durations and end time arrive as strings, and the JSON
 * key "endtime" maps to endTime.
 */
package group.flowbird.mpp.parking.data.dataSource.remote.allOptions

import com.google.gson.annotations.SerializedName

data class HourlyStepsRemote(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("paidDuration")
    val paidDuration: String,
    @SerializedName("paidAndFreeDuration")
    val paidAndFreeDuration: String?,
    @SerializedName("freeDuration")
    val freeDuration: String?,
    @SerializedName("endtime")
    val endTime: String

)
