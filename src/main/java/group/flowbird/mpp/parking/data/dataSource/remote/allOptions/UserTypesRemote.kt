package group.flowbird.mpp.parking.data.dataSource.remote.allOptions

import com.google.gson.annotations.SerializedName

/**
 * A user type the customer may park as, with the products (hourly or long-term) it may buy.
 */
data class UserTypesRemote(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("codesServiceActive")
    val isCodesServiceActive: Boolean?,
    @SerializedName("payByAdvanceMaxTimeExceeded")
    val isPayByAdvanceMaxTimeExceeded: Boolean?,
    @SerializedName("ticketQueuingApplied")
    val isTicketQueuingApplied: Boolean?,
    @SerializedName("payByAdvanceActive")
    val isPayByAdvanceActive: Boolean?,
    @SerializedName("payByAdvanceMaxTime")
    val payByAdvanceMaxTime: String?,
    @SerializedName("expirationDate")
    val expirationDate: String?,
    @SerializedName("noOrderAllowed")
    val isNoOrderAllowed: Boolean?,
    @SerializedName("wordingKeyPrefix")
    val wordingKeyPrefix: String?,
    @SerializedName("specificPeriodEndTime")
    val specificPeriodEndTime: String?,
    @SerializedName("products")
    val products: List<ProductRemote>?
) {
    /** A product of the user type; an hourly one lists its steps. */
    data class ProductRemote(
        @SerializedName("id")
        val id: String?,
        @SerializedName("label")
        val label: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("hourlySteps")
        val hourlySteps: List<HourlyStepsRemote>?
    )
}
