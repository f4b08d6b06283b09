package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Present on an order that was granted for free.
 */
@Parcelize
data class FreeTransaction(
    @SerializedName("id") val id: String?,
    @SerializedName("reason") val reason: String?
) : Parcelable
