/*
 * Describes one payment method read from JSON through the Gson field names and passed between
 * Android components as a Parcelable, exposed through PaymentMethodInterface. Most values are
 * stored constructor properties, and the type property defaults to the psp value when the
 * constructor is called without it. The body adds derived members: card types rebuilt from the
 * accepted type names on each read, a class name that mirrors psp, and fixed answers for isDefault
 * and merchantCapability.
 */
package group.flowbird.mpp.model.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary constructor properties, so the body members are never parcelled;
 * they are recomputed or fixed after unparcelling.
 */
@Parcelize
data class DefaultPaymentMethod(@SerializedName("psp") override val psp: String,
                                @SerializedName("pspId") override val pspId: String,
                                @SerializedName("merchantId") override val merchantId: String,
                                @SerializedName("gatewayMerchantId") override val gatewayMerchantId: String? = null,
                                @SerializedName("defaultTitle") override val defaultTitle: String?,
                                @SerializedName("optionalTitle") override val optionalTitle: String?,
                                @SerializedName("description") override val description: String?,
                                @SerializedName("cardTypeAccepted") val typesAccepted: List<String>?,
                                @SerializedName("deliveryMethods") val deliveryList: List<DeliveryMethod>?,
                                @SerializedName("freeInvoiceMessage") override val freeInvoiceMessage: Boolean?,
                                @SerializedName("notUsed") override val notUsed: Boolean?,
                                @SerializedName("recipientName") override val recipientName: String? = null,
                                @SerializedName("recipient") override val recipient: String? = null,
                                @SerializedName("defaultCurrency") override val defaultCurrency: String? = null,
                                @SerializedName("paymentMethods") override val paymentMethods: List<PaymentMethodData>? = null,
                                override val uid: String? = null,
                                override val token: String? = null,
                                @SerializedName("merchantCapability") override val merchantCapabilityText: String? = null,
                                override val status: String? = null,
                                override val label: String? = null,
                                override val expiryDate: String? = null,
                                override val cardType: String? = null,
                                override val maskedPAN: String? = null,
                                override val balance: String? = null,
                                override val suggestTokenization: Boolean? = null,
                                override val type: String? = psp) : PaymentMethodInterface, Parcelable {
    // Built from the accepted card type names; assignments are ignored.
    override var cardTypeAccepted: List<CardPayment>
        get() {
            // Each read builds a new list, so changes a caller makes to the result never reach
            // this object.
            val mappedArrayList = ArrayList<CardPayment>()
            // Each name becomes a CardPayment with the name first and the other two arguments
            // null, so ["VISA", "MC"] gives two entries, while a null typesAccepted gives an empty
            // list.
            typesAccepted?.forEach { mappedArrayList.add(CardPayment(it, null, null)) }
            return mappedArrayList
        }
        set(value) {}

    // Returns psp, the same value type defaults to.
    override val paymentMethodClass get() = psp

    // Always false here, whatever the JSON held.
    override val isDefault: Boolean
        get() = false
    // Always empty; the JSON "merchantCapability" string is kept in merchantCapabilityText
    // instead.
    override val merchantCapability: List<String>
        get() = emptyList()

}
