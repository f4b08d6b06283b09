package group.flowbird.mpp.model.pojo.bookmarks

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The vehicle a bookmark parks; stored in the bookmark table's vehicle columns.
 */
@Parcelize
data class Vehicle(
    @SerializedName("plate") val plate: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("category") val category: String?
) : Parcelable
