package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The fine a fine order paid, as the order's details show it.
 */
@Parcelize
data class FineDetailsJson(
    @SerializedName("fineLegalId") val fineLegalId: String?,
    @SerializedName("plate") val plate: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("paymentDateTime") val paymentDateTime: String?,
    @SerializedName("timezone") val timezone: String?
) : Parcelable
