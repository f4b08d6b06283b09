package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A payment made for an off-street booking or one of its extensions.
 */
@Parcelize
data class Transactions(
    @SerializedName("method") val method: String?,
    @SerializedName("cardType") val cardType: String?,
    @SerializedName("maskedPANNumber") val maskedPANNumber: String?,
    @SerializedName("timestamp") val timestamp: String?
) : Parcelable {
    /** The masked card number as shown; empty when the payment has none. */
    val displayMaskedPAN: String
        get() = maskedPANNumber.orEmpty()
}
