/*
 * Holds a schedule read from JSON by Gson: a day value, start and end strings, and optional priced
 * time blocks.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A missing timeBlocks key leaves that list null.
 */
@Parcelize
data class TimeBlockSchedules(
    @SerializedName("uniqueId")
    val uniqueId: String,
    @SerializedName("daysOfWeek")
    val daysOfWeek: Int,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("timeBlocks")
    val timeBlocks: List<TimeBlocks>?
) : Parcelable
