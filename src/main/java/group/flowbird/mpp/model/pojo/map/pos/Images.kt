/*
 * One image in a point of sale's parking details, given by a URL that may be null.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Images(
    @SerializedName("url")
    val url: String?
) : Parcelable
