package group.flowbird.mpp.model.googlePay.request

import com.google.gson.annotations.SerializedName

/**
 * A payment method offered in the Google Pay sheet: cards, with the accepted networks and the
 * tokenization to use (none when only readiness is asked).
 */
data class AllowedPaymentMethods(
    val type: String = "CARD",
    @SerializedName("parameters") val paymentTypeParameters: PaymentTypeParameters,
    val tokenizationSpecification: TokenizationSpecification?
)
