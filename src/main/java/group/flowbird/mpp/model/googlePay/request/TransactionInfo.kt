package group.flowbird.mpp.model.googlePay.request

/**
 * The amount to pay, final, in the given currency.
 */
data class TransactionInfo(
    val totalPrice: String,
    val totalPriceStatus: String = "FINAL",
    val currencyCode: String
)
