package group.flowbird.mpp.model.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request and reply bodies of the PayEx card verification: the zero-amount verify request that
 * PayExPaymentProvider builds, the verification state with its operation links, and the paid
 * payment that carries the card token.
 */
data class CardFormPrice(val type: String, val amount: Int, val vatAmount: Int) : Serializable

data class PayExPaymentUrls(
    val hostUrls: List<String>,
    val completeUrl: String,
    val cancelUrl: String,
    val callbackUrl: String?,
    val termsOfServiceUrl: String?,
    val logoUrl: String?,
    val paymentUrl: String?
) : Serializable

data class PayExPayeeInfo(
    val payeeId: String,
    @SerializedName("payeeReference") val payeeRef: String?,
    val subsite: String?,
    val productName: String?,
    val orderReference: String?,
    val payeeName: String?
) : Serializable

data class PayExShippingAddress(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val msisdn: String?,
    val streetAddress: String?,
    val coAddress: String?,
    val city: String?,
    val zipCode: String?,
    val countryCode: String?
) : Serializable

data class PayExCardHolder(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val msisdn: String?,
    val homePhoneNumber: String?,
    val workPhoneNumber: String?,
    val shippingAddress: PayExShippingAddress?
) : Serializable

data class PayExRiskIndicator(
    val paymentAccountAge: String?,
    val deliveryTimeFrame: String?,
    val purchaseDate: String?,
    val preOrderPurchaseIndicator: String?,
    val shipIndicator: String?,
    val shippingAddressMatchIndicator: Boolean?,
    val reOrderItemAvailabilityIndicator: String?,
    val pickUpAddress: PayExShippingAddress?
) : Serializable

data class PayExCreditCardData(
    val rejectCreditCards: Boolean,
    val rejectDebitCards: Boolean,
    val rejectConsumerCards: Boolean,
    val rejectCorporateCards: Boolean
) : Serializable

/**
 * The state of a verification; the operations link to its card form ("view-verification") and,
 * once paid, to the paid payment ("paid-payment").
 */
data class PayExPaymentVerifyRespModel(
    @SerializedName("payment") val payment: Payment?,
    @SerializedName("operations") val operations: List<Operation>?
) : CardFormRespModel() {
    data class Payment(
        @SerializedName("id") val id: String?,
        @SerializedName("state") val state: String?
    ) : Serializable

    data class Operation(
        @SerializedName("rel") val rel: String?,
        @SerializedName("href") val href: String?
    ) : Serializable
}

data class PayExPaidRespModel(
    @SerializedName("paid") val paid: PayExPaidData?
) : Serializable

/**
 * A paid verification: its tokens (the "payment" one is the card's) and the card details.
 */
data class PayExPaidData(
    @SerializedName("tokens") val tokens: List<Token>?,
    @SerializedName("details") val detail: Detail?
) : Serializable {
    data class Token(
        @SerializedName("type") val type: String?,
        @SerializedName("token") val token: String?,
        @SerializedName("expiryDate") val expiryDate: String?
    ) : Serializable

    data class Detail(
        @SerializedName("maskedPan") val maskedPan: String?,
        @SerializedName("cardBrand") val cardBrand: String?
    ) : Serializable
}
