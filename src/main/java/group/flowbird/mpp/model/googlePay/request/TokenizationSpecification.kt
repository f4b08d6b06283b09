package group.flowbird.mpp.model.googlePay.request

/**
 * How Google Pay tokenizes the card: for the payment gateway in [parameters].
 */
data class TokenizationSpecification(
    val type: String = "PAYMENT_GATEWAY",
    val parameters: Parameters
)
