/*
 * Represents one stored payment method behind PaymentMethodInterface, built either field by field
 * or from a PaymentMethodModel through the secondary constructor. Several interface members are
 * derived rather than stored: cardTypeAccepted reads and writes typesAccepted, paymentMethodClass
 * returns cls, and merchantCapability is parsed from merchantCapabilityText on every read.
 */
package group.flowbird.mpp.model.customer

import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import kotlinx.parcelize.Parcelize

/**
 * Psp, pspId, status, token, uid and label can change after construction through their property
 * setters, and typesAccepted and userType are public vars. Every other field is fixed once built.
 */
@Parcelize
class PaymentMethod(
    val cls: String,
    override var psp: String,
    override var pspId: String,
    override var status: String,
    var typesAccepted: List<CardPayment> = emptyList(),
    override var token: String? = null,
    override var uid: String? = null,
    override val balance: String? = null,
    override val expiryDate: String? = null,
    override val cardType: String? = null,
    override val maskedPAN: String? = null,
    override var label: String? = null,
    override val isDefault: Boolean = false,
    var userType: String? = PaymentAccountType.PERSONAL.toString(),
    override val merchantCapabilityText: String? = null,
    override val merchantId: String? = null,
    override val recipientName: String? = null,
    override val suggestTokenization: Boolean,
    override val type: String? = null,
    override val defaultTitle: String? = null,
    override val optionalTitle: String? = null,
    override val description: String? = null,
    override val freeInvoiceMessage: Boolean? = null,
    override val notUsed: Boolean? = null,
    override val recipient: String? = null,
    override val defaultCurrency: String? = null,
    override val paymentMethods: List<PaymentMethodData>? = null,
    override val gatewayMerchantId: String? = null) : PaymentMethodInterface {

    companion object {
        /**
         * Fixes the Java serialization identity so that serialized instances remain compatible
         * across builds of this class.
         */
        private const val serialVersionUID = 5848186380797971522L
    }

    /**
     * Status is always AVAILABLE here, whatever the model holds. Both cls and type come from
     * getData().getType(), but cls becomes an empty string when that is null while type stays
     * null. When cardPayment is null, typesAccepted gets a single CardPayment built from the
     * data's card type (or an empty string) and two empty strings.
     */
    constructor(paymentAccount: PaymentMethodModel, cardPayment: CardPayment? = null) : this(
        paymentAccount.getData().getType() ?: "",
        paymentAccount.getData().getPsp() ?: "",
        paymentAccount.getData().getPspId() ?: "",
        PaymentMethodStatus.AVAILABLE.toString(),
        listOf(cardPayment ?: CardPayment(paymentAccount.getData().getCardType() ?: "", "", "")),
        paymentAccount.getData().getToken(),
        paymentAccount.getUid(),
        recipientName = paymentAccount.getData().getRecipientName(),
        suggestTokenization = paymentAccount.isSuggestTokenization(),
        type = paymentAccount.getData().getType()
    )

    /**
     * Only the whole text is trimmed, not each piece, so " a, b " yields ["a", " b"]. An empty
     * string yields [""] rather than an empty list, and null yields an empty list.
     */
    override val merchantCapability: List<String> get() {
        val capability = merchantCapabilityText
        if (capability != null)
            return capability.trim()
                .split(",")
        return listOf()
    }

    /**
     * Alias for typesAccepted, so both names read and write the same list.
     */
    override var cardTypeAccepted: List<CardPayment>
        get() = typesAccepted
        set(value) {
            typesAccepted = value
        }

    override val paymentMethodClass: String
        get() = cls
}
