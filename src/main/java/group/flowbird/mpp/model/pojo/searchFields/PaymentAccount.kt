package group.flowbird.mpp.model.pojo.searchFields

import com.google.gson.annotations.SerializedName

/**
 * A payment account the history can be filtered on.
 */
data class PaymentAccount(
    @SerializedName("uid") val uid: String?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
    @SerializedName("maskedPANNumber") var maskedPANNumber: String?,
    @SerializedName("recipientName") val recipientName: String?,
    @SerializedName("label") val label: String?
)
