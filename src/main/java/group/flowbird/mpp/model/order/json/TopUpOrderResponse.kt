package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to an e-purse top-up order. topUpSteps maps each amount that may be chosen,
 * in cents and in ascending order, to its label.
 */
@Parcelize
data class TopUpOrderResponse(
    @SerializedName("amount") val amount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("balance") val balance: String?,
    @SerializedName("paymentAccountUid") val paymentAccountUid: String?,
    @SerializedName("topUpSteps") val topUpSteps: LinkedHashMap<Long, String>?,
    @SerializedName("paymentMethods") val paymentMethods: List<PaymentMethodJson>?
) : Parcelable
