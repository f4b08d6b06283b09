package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import java.util.Currency
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to a cart order: its articles, total and how it may be paid.
 */
@Parcelize
data class ShoppingCartJson(
    @SerializedName("totalAmount") val totalAmount: String?,
    @SerializedName("currency") val currency_2: Currency?,
    @SerializedName("articles") val articles: List<ProductOrderModel>?,
    @SerializedName("paymentMethods") val paymentMethods: List<PaymentMethodJson>?
) : Parcelable
