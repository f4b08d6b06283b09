/*
 * Holds one payment method record as Gson reads it from JSON and as Parcelize passes it between
 * Android components, and exposes it through PaymentMethodInterface. Most raw fields pass straight
 * through. The derived properties are recomputed on every read: accepted cards are matched against
 * the security settings, the capability text is split into a list, the "default" flag is compared
 * with "yes", and a missing PSP name throws.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodJson(
    @SerializedName("id") val billingAccountId: String?,
    @SerializedName("type") override val type: String?,
    @SerializedName("token") override val token: String?,
    @SerializedName("psp") override val psp: String?,
    @SerializedName("method") val method: String?,
    @SerializedName("name") val pspName: String?,
    @SerializedName("status") override val status: String?,
    @SerializedName("uid") override val uid: String?,
    @SerializedName("default") private val default: String?,
    @SerializedName("gatewayMerchantId") override val gatewayMerchantId: String?,
    @SerializedName("merchantId") override val merchantId: String?,
    @SerializedName("label") override val label: String?,
    @SerializedName("maskedPANNumber") override val maskedPAN: String?,
    @SerializedName("cardType") override val cardType: String?,
    @SerializedName("expiryDate") override val expiryDate: String?,
    @SerializedName("cardTypeAccepted") private var typesAccepted: List<String>? = null,
    @SerializedName("merchantCapability") override var merchantCapabilityText: String? = null,
    @SerializedName("paymentSecurity") val paymentSecurity: PaymentSecurity?,
    @SerializedName("recipientName") override val recipientName: String?,
    @SerializedName("balance") override val balance: String?,
    @SerializedName("suggestTokenization") override val suggestTokenization: Boolean = false,
    @SerializedName("defaultTitle") override val defaultTitle: String?,
    @SerializedName("optionalTitle") override val optionalTitle: String?,
    @SerializedName("description") override val description: String?,
    @SerializedName("freeInvoiceMessage") override val freeInvoiceMessage: Boolean?,
    @SerializedName("notUsed") override val notUsed: Boolean?,
    @SerializedName("recipient") override val recipient: String?,
    @SerializedName("defaultCurrency") override val defaultCurrency: String?,
    @SerializedName("paymentMethods") override val paymentMethods: List<PaymentMethodData>? = null
    ) : PaymentMethodInterface, Parcelable  {
    // The getter builds a fresh list on every read. The setter keeps only each cardName, so the
    // occurence and type of the passed CardPayment objects are dropped and are looked up again
    // from paymentSecurity on the next read.
    override var cardTypeAccepted: List<CardPayment>
        get() {
            val acceptedCardsList = mutableListOf<CardPayment>()
            typesAccepted?.let {
                // find returns the first match, so the order of the android entries decides the
                // result. For "VISA", a "*" entry listed before a "VISA" entry is the one used.
                it.forEach { cardName ->
                    // "*" in the security settings matches any card type
                    val card =  paymentSecurity?.android?.find { cardSecure ->
                        cardName == cardSecure.cardType || cardSecure.cardType == "*"
                    }
                    // A card name with no matching entry is still added, with null occurence and
                    // type.
                    acceptedCardsList.add(CardPayment(cardName, card?.occurence, card?.type))
                }
            }
            // This is an empty list when typesAccepted is null.
            return acceptedCardsList
        }
        set(typesAccepted) {
            this.typesAccepted = typesAccepted.map { it.cardName }
        }

    fun getDefault(): String? = default

    // Only the whole string is trimmed, so " a, b " gives ["a", " b"]. An empty string gives one
    // empty item, not an empty list.
    override val merchantCapability: List<String> get() = merchantCapabilityText?.trim()?.split(",") ?: emptyList()

    // A null type falls back to BANK_CARD's string form.
    override val paymentMethodClass: String get() = type ?: PaymentMethodType.BANK_CARD.toString()

    // This reads the JSON "name" field and throws when it is absent, so callers must only read it
    // for records that carry one.
    override val pspId: String get() {
        return pspName ?: throw NullPointerException("pspId can not be null")
    }

    // The match is exact and case-sensitive: "Yes" or null gives false.
    override val isDefault: Boolean get() = default == "yes"

    // The classification uses the psp field, not type.
    fun isEPurse(): Boolean = PaymentMethodType.findByPSP(psp) == PaymentMethodType.EPURSE

    fun setMerchantCapability(merchantCapability: String?) {
        this.merchantCapabilityText = merchantCapability
    }

}
