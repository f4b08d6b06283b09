package group.flowbird.mpp.model.pojo.payment.simplePay

import com.google.gson.annotations.SerializedName

/**
 * A SimplePay checkout or registration as SimplePay reports it: its id, the result code and, once
 * the card was entered, the card's brand and details.
 */
data class SimplePayTransaction(
    @SerializedName("id") val id: String,
    @SerializedName("result") val result: Result,
    @SerializedName("paymentBrand") val paymentBrand: String? = null,
    @SerializedName("card") val card: Card? = null
) {
    data class Result(
        @SerializedName("code") val code: String,
        @SerializedName("description") val description: String?
    )

    data class Card(
        @SerializedName("bin") val bin: String?,
        @SerializedName("last4Digits") val last4Digits: String?,
        @SerializedName("holder") val holder: String?,
        @SerializedName("expiryMonth") val expiryMonth: String?,
        @SerializedName("expiryYear") val expiryYear: String?
    ) {
        /**
         * The card number with its middle hidden: the first six and last four digits, padded to
         * 15 digits for American Express and 16 for the other brands.
         */
        fun maskedPAN(brand: String?): String {
            val length = if (brand.equals("AMEX", ignoreCase = true)) 15 else 16
            val first = bin.orEmpty()
            val last = last4Digits.orEmpty()
            return first + "*".repeat((length - first.length - last.length).coerceAtLeast(0)) + last
        }
    }

    /**
     * True for a result code that reports success or a transaction waiting for the user (codes
     * of the 000.000, 000.100.1, 000.3, 000.6 and 000.200 groups).
     */
    fun isTransactionValid(code: String?): Boolean =
        code != null && SUCCESS_OR_PENDING.containsMatchIn(code)

    private companion object {
        val SUCCESS_OR_PENDING = Regex("^(000\\.000\\.|000\\.100\\.1|000\\.[36]|000\\.200)")
    }
}
