package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to a cart order: its amount and how it may be paid.
 */
@Parcelize
data class ShoppingCartJson(
    @SerializedName("amount") val amount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("paymentMethods") val paymentMethods: List<PaymentMethodJson>?
) : Parcelable
