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
        @SerializedName("directDebitValidationExemptActive") val directDebitValidationExemptActive: Boolean?
    ) {
        /**
         * The annotations as the removal request names them.
         */
        val annotations_2: List<Annotation>?
            get() = annotations
    }

    data class Annotation(
        @SerializedName("label") val label: String?,
        @SerializedName("value") val value: String?
    )
}
