package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An alert (SMS or push) of a parking session, set or proposed, with its confirmation and
 * reminder options.
 */
@Parcelize
data class AlertJson(
    @SerializedName("alertType") val alertType: String?,
    @SerializedName("confirmation") val confirmation: Option?,
    @SerializedName("reminder") val reminder: Option?
) : Parcelable {
    /** The alert type, under the names the summary screens read it by. */
    val alertClass: String? get() = alertType
    val class_: String? get() = alertType

    @Parcelize
    data class Option(
        @SerializedName("id") val id: String?,
        @SerializedName("amount") val amount: String?
    ) : Parcelable
}
