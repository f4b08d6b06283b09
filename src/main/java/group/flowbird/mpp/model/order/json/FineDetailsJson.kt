package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The fine a fine order paid, as the order's details show it: where and when it was stated, and
 * the fine and total amounts in the fine's currency.
 */
@Parcelize
data class FineDetailsJson(
    @SerializedName("fineLegalId") val fineLegalId: String?,
    @SerializedName("plate") val plate: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("paymentDateTime") val paymentDateTime: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("statementStreetAddress") val statementStreetAddress: String? = null,
    @SerializedName("statementDateTime") val statementDateTime: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("fineAmount") val fineAmount: String? = null,
    @SerializedName("totalAmount") val totalAmount: String? = null
) : Parcelable
