/*
 * Gson builds these operations from the e-purse history; the date comes from either a "dateAdded"
 * or a "date" key, and the nested Data and Order carry the optional details of one movement.
 */
package group.flowbird.mpp.model.epurse

import com.google.gson.annotations.SerializedName

/**
 * One movement of an e-purse: a payment from it, a top-up or a call-center adjustment.
 */
data class EPurseOperationModel(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String?,
    @SerializedName("paymentType") val paymentType: String?,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String?,
    @SerializedName(value = "dateAdded", alternate = ["date"]) val dateAdded: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("data") val data: Data?
) {
    /**
     * Every part is nullable: an operation without an order or card leaves those parts null, and
     * balances stay as strings.
     */
    data class Data(
        @SerializedName("oldBalance") val oldBalance: String?,
        @SerializedName("newBalance") val newBalance: String?,
        @SerializedName("maskedPANNumber") val maskedPANNumber: String?,
        @SerializedName("paymentMethod") val paymentMethod: String?,
        @SerializedName("order") val order: Order?
    )

    /** The order the operation paid. */
    data class Order(
        @SerializedName("id") val id: String?,
        @SerializedName("uri") val uri: String?
    )
}
