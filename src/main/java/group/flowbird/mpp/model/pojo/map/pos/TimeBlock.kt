package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A long-term tariff step: the price of a block of days.
 */
@Parcelize
data class TimeBlock(
    @SerializedName("duration")
    val duration: String,
    @SerializedName("price")
    val price: Float
) : Parcelable
