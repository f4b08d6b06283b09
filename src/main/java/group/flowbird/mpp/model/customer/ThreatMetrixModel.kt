/*
 * Parcelable value and type pair for Gson, where type is "android" unless the constructor gets
 * another.
 */
package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThreatMetrixModel(
    @SerializedName("value")
    var value: String?,

    @SerializedName("type")
    val type: String? = "android"
) : Parcelable
