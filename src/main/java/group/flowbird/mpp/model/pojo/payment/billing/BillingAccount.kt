package group.flowbird.mpp.model.pojo.payment.billing

import com.google.gson.annotations.SerializedName

/**
 * The account the customer's invoices are issued on: its holder, invoice e-mail, the annotations
 * printed on invoices, and whether invoicing after parking and direct debit without validation are
 * allowed.
 */
data class BillingAccount(
    @SerializedName("id") val id: String,
    @SerializedName("data") val data: Data?
) {
    data class Data(
        @SerializedName("givenName") val givenName: String?,
        @SerializedName("familyName") val familyName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("annotations") val annotations: List<Annotation>?,
        @SerializedName("afterInvoiceActive") val afterInvoiceActive: Boolean?,
        @SerializedName("directDebitValidationExemptActive") val directDebitValidationExemptActive: Boolean?,
        @SerializedName("parkingCredit") val parkingCredit: ParkingCredit? = null
    )

    /**
     * Parking paid from an amount the account holder was granted: what was granted, what parking
     * has used, and what is left, in the account's currency.
     */
    data class ParkingCredit(
        @SerializedName("amountGranted") val amountGranted: Float?,
        @SerializedName("amountSpent") val amountSpent: Float?,
        @SerializedName("balance") val balance: Float?,
        @SerializedName("currency") val currency: String?
    )

    data class Annotation(
        @SerializedName("label") val label: String?,
        @SerializedName("value") val value: String?
    )
}
