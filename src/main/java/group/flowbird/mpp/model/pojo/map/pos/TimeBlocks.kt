/*
 * Pairs a duration string with a price; Gson fills it from JSON, and Parcelize makes it
 * parcelable.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeBlocks(
    @SerializedName("duration")
    val duration: String,
    @SerializedName("price")
    val price: Float
) : Parcelable
