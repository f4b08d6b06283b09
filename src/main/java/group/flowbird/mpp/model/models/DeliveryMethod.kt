package group.flowbird.mpp.model.models

import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.R
import java.io.Serializable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One way an invoiced payment method can deliver its invoices (paper, e-mail or SMS), with the fee
 * it costs. The companion holds the three methods the app knows.
 */
@Parcelize
data class DeliveryMethod(
    @SerializedName("method") val method: String,
    @SerializedName("fee") val fee: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("currency") val currency: String? = null
) : Parcelable, Serializable {

    /**
     * The label of the method; 0 for a method the app doesn't know.
     */
    @IgnoredOnParcel
    @StringRes
    val textId: Int = when (method.lowercase()) {
        PAPER -> R.string.payment_billing_account_delivery_method_postal_text
        EMAIL -> R.string.my_account_payment_section_invoice_settings_email_item_text
        SMS -> R.string.my_account_payment_section_invoice_settings_sms_fee
        else -> 0
    }

    companion object {
        private const val PAPER = "paper"
        private const val EMAIL = "email"
        private const val SMS = "sms"

        val DELIVERY_METHOD_PAPER = DeliveryMethod(PAPER)
        val DELIVERY_METHOD_EMAIL = DeliveryMethod(EMAIL)
        val DELIVERY_METHOD_SMS = DeliveryMethod(SMS)

        /**
         * The known method with this name, ignoring case; null for any other.
         */
        fun getDeliveryMethod(method: String?): DeliveryMethod? =
            listOf(DELIVERY_METHOD_PAPER, DELIVERY_METHOD_EMAIL, DELIVERY_METHOD_SMS)
                .firstOrNull { it.method.equals(method, ignoreCase = true) }
    }
}
