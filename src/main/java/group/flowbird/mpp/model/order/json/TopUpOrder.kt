/*
 * Carries three optional strings for a top-up order, read from JSON by Gson and made Parcelable.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key "class" maps to cls, and each field defaults to null.
 */
@Parcelize
data class TopUpOrder(
    @SerializedName("class")
    val cls: String? = null,
    @SerializedName("pos")
    val pos: String? = null,
    @SerializedName("version")
    val version: String? = null
): Parcelable
