package group.flowbird.mpp.model.pojo.payment

import com.google.gson.annotations.SerializedName

/**
 * The payment account the payment endpoint created for an added card or wallet.
 */
data class SimpleWallet(
    @SerializedName("uid") val uid: String?,
    @SerializedName("status") val status: String?
)
