package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import group.flowbird.mpp.model.productOrder.ProductOrderModel

/**
 * The backend's answer to a cart order: its amount and how it may be paid; a confirmed cart
 * also carries its total and its articles.
 */
@Parcelize
data class ShoppingCartJson(
    @SerializedName("amount") val amount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("paymentMethods") val paymentMethods: List<PaymentMethodJson>?,
    @SerializedName("totalAmount") val totalAmount: String? = null,
    @SerializedName("articles") val articles: List<ProductOrderModel>? = null
) : Parcelable
