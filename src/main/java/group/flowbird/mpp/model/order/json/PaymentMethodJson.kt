package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodType
import kotlinx.parcelize.Parcelize

/**
 * Gson-mapped payment method. Every field may be absent from the JSON, so getters return nullable
 * values unless they supply a fallback.
 */
@Parcelize
data class PaymentMethodJson(
    @SerializedName("id") private val billingAccountId: String?,
    @SerializedName("type") private val type: String?,
    @SerializedName("token") private val token: String?,
    @SerializedName("psp") private val psp: String?,
    @SerializedName("method") private val method: String?,
    @SerializedName("name") private val pspName: String?,
    @SerializedName("status") private val status: String?,
    @SerializedName("uid") private val uid: String?,
    @SerializedName("default") private val default: String?,
    @SerializedName("gatewayMerchantId") private val gatewayMerchantId: String?,
    @SerializedName("merchantId") private val merchantId: String?,
    @SerializedName("label") private val label: String?,
    @SerializedName("maskedPANNumber") private val maskedPAN: String?,
    @SerializedName("cardType") private val cardType: String?,
    @SerializedName("expiryDate") private val expiryDate: String?,
    @SerializedName("cardTypeAccepted") private var typesAccepted: List<String>? = null,
    @SerializedName("merchantCapability") private var merchantCapability: String? = null,
    @SerializedName("paymentSecurity") private val paymentSecurity: PaymentSecurity?,
    @SerializedName("recipientName") private val recipientName: String?,
    @SerializedName("balance") private val balance: String?,
    @SerializedName("suggestTokenization") private val suggestTokenization: Boolean = false,
    @SerializedName("defaultTitle") private val defaultTitle: String?,
    @SerializedName("optionalTitle") private val optionalTitle: String?,
    @SerializedName("description") private val description: String?,
    @SerializedName("freeInvoiceMessage") private val freeInvoiceMessage: Boolean?,
    @SerializedName("notUsed") private val notUsed: Boolean?,
    @SerializedName("recipient") private val recipient: String?,
    @SerializedName("defaultCurrency") private val defaultCurrency: String?,
    @SerializedName("paymentMethods") private val paymentMethods: List<PaymentMethodData>? = null
    ) : PaymentMethodInterface, Parcelable  {

    override fun getBalance(): String? = balance

    fun getBillingAccountId(): String? = billingAccountId

    override fun getCardType(): String? = cardType

    override fun getCardTypeAccepted(): List<CardPayment> {
        val acceptedCardsList = mutableListOf<CardPayment>()
        typesAccepted?.let {
            it.forEach { cardName ->
                // "*" in the security settings matches any card type
                val card =  paymentSecurity?.android?.find { cardSecure ->
                    cardName == cardSecure.cardType || cardSecure.cardType == "*"
                }
                // Every accepted name is kept even without a security entry; occurrence and type
                // are then null.
                acceptedCardsList.add(CardPayment(cardName, card?.occurence, card?.type))
            }
        }
        return acceptedCardsList
    }

    fun getDefault(): String? = default

    override fun getDefaultCurrency(): String? = defaultCurrency

    override fun getDefaultTitle(): String? = defaultTitle

    override fun getDescription(): String? = description

    override fun getExpiryDate(): String? = expiryDate

    override fun getFreeInvoiceMessage(): Boolean? = freeInvoiceMessage

    override fun getGatewayMerchantId(): String? = gatewayMerchantId

    override fun getLabel(): String? = label

    override fun getMaskedPAN(): String? = maskedPAN

    // Only the ends of the whole string are trimmed, not each entry: "a, b" gives ["a", " b"], and
    // "" gives [""] rather than an empty list.
    override fun getMerchantCapability(): List<String> = getMerchantCapabilityValue()?.trim()?.split(",") ?: emptyList()

    override fun getMerchantCapabilityValue(): String? = merchantCapability

    override fun getMerchantId(): String? = merchantId

    fun getMethod(): String? = method

    override fun getNotUsed(): Boolean? = notUsed

    override fun getOptionalTitle(): String? = optionalTitle

    // A missing "type" is treated as a bank card.
    override fun getPaymentMethodClass(): String = type ?: PaymentMethodType.BANK_CARD.toString()

    override fun getPaymentMethods(): List<PaymentMethodData>? = paymentMethods

    fun getPaymentSecurity(): PaymentSecurity? = paymentSecurity

    override fun getPsp(): String? = psp

    override fun getPspId(): String {
        // The PSP id comes from the "name" field, not "psp". Callers must be sure "name" is
        // present, because this throws instead of returning null.
        return pspName ?: throw NullPointerException("pspId can not be null")
    }

    fun getPspName(): String? = pspName

    override fun getRecipient(): String? = recipient

    override fun getRecipientName(): String? = recipientName

    override fun getStatus(): String? = status

    override fun getSuggestTokenization(): Boolean = suggestTokenization

    override fun getToken(): String? = token

    override fun getType(): String? = type

    override fun getUid(): String? = uid

    // Only the exact string "yes" counts; null, "Yes" or "true" give false.
    override fun isDefault(): Boolean = default == "yes"

    // E-purse is decided from the "psp" field, not from "type".
    fun isEPurse(): Boolean = PaymentMethodType.findByPSP(getPsp()) == PaymentMethodType.EPURSE

    override fun setCardTypeAccepted(typesAccepted: List<CardPayment>) {
        // Only card names are stored. Occurrence and type are looked up again from paymentSecurity
        // on each read.
        this.typesAccepted = typesAccepted.map { it.cardName }
    }

    fun setMerchantCapability(merchantCapability: String?) {
        this.merchantCapability = merchantCapability
    }

}
