package group.flowbird.mpp.model.pojo.events

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.parcelize.Parcelize

/**
 * An event (concert, match) a parking can be booked for. Times are UTC text in the event's time
 * zone's terms; timeStamp is set when the user picks the event from a search, and the local
 * "event" table keeps those picks as search history.
 */
@Parcelize
@Entity(tableName = "event")
data class Event(
    @ColumnInfo(name = "time_stamp") var timeStamp: Long? = null,
    @PrimaryKey @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @ColumnInfo(name = "start_time") @SerializedName("startTime") val startTime: String?,
    @ColumnInfo(name = "end_time") @SerializedName("endTime") val endTime: String?,
    @SerializedName("timezone") val timezone: String?,
    @Embedded(prefix = "venue_") @SerializedName("venue") val venue: VenueWithinEvent
) : Parcelable {

    /**
     * The start in the event's own zone; null when the time or zone is missing.
     */
    val localizedStartTime: OffsetDateTime?
        get() = localize(startTime)

    val localizedEndTime: OffsetDateTime?
        get() = localize(endTime)

    private fun localize(time: String?): OffsetDateTime? {
        val zone = timezone ?: return null
        return getDateFromString(time)?.utcToOffset(ZoneId.of(zone))
    }

    companion object {
        val diffUtilCallback = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
        }
    }
}
