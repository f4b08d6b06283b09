/*
 * Describes one time slot read by Gson from JSON, with an id, start and end strings, a time frame
 * and a rate.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeSlotSchedules(
    @SerializedName("id")
    val id: String,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("timeFrame")
    val timeFrame: String,
    @SerializedName("rate")
    val rate: Float
) : Parcelable
