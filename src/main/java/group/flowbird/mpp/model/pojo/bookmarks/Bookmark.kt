package group.flowbird.mpp.model.pojo.bookmarks

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.models.PatchData
import group.flowbird.mpp.rest.PatchOperation
import kotlinx.parcelize.Parcelize

/**
 * A saved parking order of the customer (favourite): zone, vehicle, user type, payment account and
 * the duration to buy again. Only label, duration and reminder delay can be edited.
 */
@Parcelize
data class Bookmark(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String?,
    @SerializedName("userType") val userType: String,
    @SerializedName("userTypeLabel") val userTypeLabel: String?,
    @SerializedName("vehicle") val vehicle: Vehicle,
    @SerializedName("parkCode") val parkCode: String,
    @SerializedName("posNumber") val posNumber: String,
    @SerializedName("posLabel") val posLabel: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("paymentAccountUid") val paymentAccountUid: String?,
    @SerializedName("alternateName") val alternateName: String?,
    @SerializedName("duration") var duration: String?,
    @SerializedName("reminderDelay") var reminderDelay: String = "",
    @SerializedName("label") var label: String?
) : Parcelable {
    /**
     * The JSON Patch that sends the editable fields as they are now.
     */
    val patchBody: List<PatchData>
        get() = listOf(
            PatchData(PatchOperation.REPLACE.toString(), "/label", label),
            PatchData(PatchOperation.REPLACE.toString(), "/duration", duration),
            PatchData(PatchOperation.REPLACE.toString(), "/reminderDelay", reminderDelay)
        )
}
