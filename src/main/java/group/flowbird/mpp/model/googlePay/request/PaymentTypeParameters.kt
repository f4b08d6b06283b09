package group.flowbird.mpp.model.googlePay.request

/**
 * The card authentication methods and networks that the merchant accepts.
 */
data class PaymentTypeParameters(
    val allowedAuthMethods: List<String>,
    val allowedCardNetworks: List<String>
)
