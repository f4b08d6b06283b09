/*
 * Lists the properties a payment method exposes, leaving the values to implementing classes;
 * because it extends Parcelable, any implementation can be passed between Android components.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodData

interface PaymentMethodInterface : Parcelable {
    /**
     * The only var here, so implementations must let this accepted-card list be replaced after
     * construction.
     */
    var cardTypeAccepted: List<CardPayment>
    val isDefault: Boolean
    /**
     * This and pspId are the only non-nullable strings, so every implementation must supply them.
     */
    val paymentMethodClass: String
    val type: String?
    val gatewayMerchantId: String?
    val token: String?
    val uid: String?
    val merchantId: String?
    val pspId: String
    val defaultCurrency: String?
    val defaultTitle: String?
    val optionalTitle: String?
    val psp: String?
    val maskedPAN: String?
    val expiryDate: String?
    val cardType: String?
    val notUsed: Boolean?
    val merchantCapability: List<String>
    val merchantCapabilityText: String?
    val status: String?
    val label: String?
    val balance: String?
    val description: String?
    val recipientName: String?
    val recipient: String?
    val freeInvoiceMessage: Boolean?
    val suggestTokenization: Boolean?
    val paymentMethods: List<PaymentMethodData>?
}
