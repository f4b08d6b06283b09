package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One localized name of a pay-by-space position: loc is the language code, value the text.
 */
@Parcelize
data class SpaceName(
    @SerializedName("loc")
    val loc: String?,
    @SerializedName("value")
    val value: String?
) : Parcelable
