package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.translation.model.DynamicViewUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One payment of an order.
 */
@Parcelize
data class TransactionJson(
    @SerializedName("id") val id: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("method") val method: String?,
    @SerializedName("class") val pspType: String?,
    @SerializedName("cardType") val cardType: String?,
    @SerializedName("maskedPANNumber") val maskedPANNumber: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("pspTransactionId") val pspTransactionId: String?,
    @SerializedName("recipientName") val recipientName: String? = null
) : Parcelable {

    /** The card's last digits behind four dots, e.g. "•••• 1234". */
    @IgnoredOnParcel
    val formattedMaskedPan: String?
        get() = DynamicViewUtils.getMaskedPan(maskedPANNumber)
}
