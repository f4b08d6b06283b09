package group.flowbird.mpp.model.googlePay.request

/**
 * The payment gateway that receives the Google Pay token, and the merchant's id with it.
 */
data class Parameters(
    val gateway: String,
    val gatewayMerchantId: String
)
