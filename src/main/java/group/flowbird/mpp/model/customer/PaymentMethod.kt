package group.flowbird.mpp.model.customer

import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import kotlinx.parcelize.Parcelize

/**
 * Psp, pspId, status, token, uid and label can change after construction through the setters
 * below, and typesAccepted and userType are public vars. Every other field is fixed once built.
 */
@Parcelize
class PaymentMethod(
    val cls: String,
    private var psp: String,
    private var pspId: String,
    private var status: String,
    var typesAccepted: List<CardPayment> = emptyList(),
    private var token: String? = null,
    private var uid: String? = null,
    private val balance: String? = null,
    private val expiryDate: String? = null,
    private val cardType: String? = null,
    private val maskedPAN: String? = null,
    private var label: String? = null,
    override val isDefault: Boolean = false,
    var userType: String? = PaymentAccountType.PERSONAL.toString(),
    private val merchantCapability: String? = null,
    private val merchantId: String? = null,
    private val recipientName: String? = null,
    private val suggestTokenization: Boolean,
    private val type: String? = null,
    private val defaultTitle: String? = null,
    private val optionalTitle: String? = null,
    private val description: String? = null,
    private val freeInvoiceMessage: Boolean? = null,
    private val notUsed: Boolean? = null,
    private val recipient: String? = null,
    private val defaultCurrency: String? = null,
    private val paymentMethods: List<PaymentMethodData>? = null,
    private val gatewayMerchantId: String? = null) : PaymentMethodInterface {

    companion object {
        /**
         * Java serialization checks this value, so changing it stops earlier serialized instances
         * from being read back.
         */
        private const val serialVersionUID = 5848186380797971522L
    }

    /**
     * Builds an available entry from a stored account. Both cls and type come from the data's
     * type. A null type, psp or pspId becomes "" in the required fields, while type itself keeps
     * null. Without a cardPayment, the single accepted entry is built from the card type plus two
     * empty strings. Balance, card details, label and titles stay null, and isDefault stays false.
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

    override fun getBalance(): String? {
        return balance
    }

    override fun getCardType(): String? {
        return cardType
    }

    override fun getCardTypeAccepted(): List<CardPayment> {
        return typesAccepted
    }

    override fun getDefaultCurrency(): String? {
        return defaultCurrency
    }

    override fun getDefaultTitle(): String? {
        return defaultTitle
    }

    override fun getDescription(): String? {
        return description
    }

    override fun getExpiryDate(): String? {
        return expiryDate
    }

    override fun getFreeInvoiceMessage(): Boolean? {
        return freeInvoiceMessage
    }

    override fun getGatewayMerchantId(): String? {
        return gatewayMerchantId
    }

    override fun getLabel(): String? {
        return label
    }

    override fun getMaskedPAN(): String? {
        return maskedPAN
    }

    /**
     * Only the ends of the whole string are trimmed, so items keep their inner spaces: " visa, mc
     * " gives ["visa", " mc"]. An empty string yields [""], not an empty list. Only null gives an
     * empty list.
     */
    override fun getMerchantCapability(): List<String> {
        val capability = getMerchantCapability2()
        if (capability != null)
            return capability.trim()
                .split(",")
        return listOf()
    }

    override fun getMerchantCapability2(): String? {
        return merchantCapability
    }

    override fun getMerchantId(): String? {
        return merchantId
    }

    override fun getNotUsed(): Boolean? {
        return notUsed
    }

    override fun getOptionalTitle(): String? {
        return optionalTitle
    }

    override fun getPaymentMethodClass(): String {
        return cls
    }

    override fun getPaymentMethods(): List<PaymentMethodData>? {
        return paymentMethods
    }

    override fun getPsp(): String {
        return psp
    }

    override fun getPspId(): String {
        return pspId
    }

    override fun getRecipient(): String? {
        return recipient
    }

    override fun getRecipientName(): String? {
        return recipientName
    }

    override fun getStatus(): String {
        return status
    }

    override fun getSuggestTokenization(): Boolean {
        return suggestTokenization
    }

    override fun getToken(): String? {
        return token
    }

    override fun getType(): String? {
        return type
    }

    override fun getUid(): String? {
        return uid
    }

    override fun setCardTypeAccepted(typesAccepted: List<CardPayment>) {
        this.typesAccepted = typesAccepted
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setPsp(psp: String) {
        this.psp = psp
    }

    fun setPspId(pspId: String) {
        this.pspId = pspId
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }
}
