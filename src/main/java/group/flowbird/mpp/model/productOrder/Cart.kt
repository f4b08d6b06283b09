/*
 * Parcelable cart that gives action strings for cart requests and formats its total amount with
 * CurrencyAmountFormatter. The amounts stay as the strings they arrived as.
 */
package group.flowbird.mpp.model.productOrder

import android.os.Parcelable
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
class Cart(
    val id: String,
    val currency: String?,
    val totalAmount: String?,
    val taxAmount: String?,
    val taxFreeAmount: String?,
    val articles: List<ProductOrderModel>?
): Parcelable {
    /**
     * This constant getter has no backing field, so Parcelize does not write it into the parcel.
     */
    val deleteAction: String
        get() = "delete"

    // "update" when an article with this reference is already in the cart, else "add"
    fun getUpdateAction(reference: String): String {
        // A null article list counts as no match, so the action falls back to "add".
        val articleExist = articles?.any { reference == it.reference } ?: false
        return if (articleExist) "update" else "add"
    }

    fun formattedTotalAmount(): String =
        if (totalAmount != null && currency != null)
            /**
             * Both currency and total must be non-null. A null from the formatter also yields an
             * empty string rather than null.
             */
            CurrencyAmountFormatter(currency, false).getFormattedAmount(totalAmount) ?: ""
        else
            ""
}
