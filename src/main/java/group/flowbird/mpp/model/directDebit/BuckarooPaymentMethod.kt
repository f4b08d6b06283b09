package group.flowbird.mpp.model.directDebit

import com.google.gson.annotations.SerializedName

/**
 * The banks a direct debit can be validated with through Buckaroo (assets/buckaroo_banks.json).
 */
data class BuckarooPaymentMethod(
    @SerializedName("ideal") val ideal: List<Bank>?
) {
    /** A bank as the bank picker lists it: it reads as its name. */
    data class Bank(
        @SerializedName("code") val code: String,
        @SerializedName("name") val name: String
    ) : CharSequence {
        override val length: Int get() = name.length
        override fun get(index: Int): Char = name[index]
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = name.subSequence(startIndex, endIndex)
        override fun toString(): String = name
    }
}
