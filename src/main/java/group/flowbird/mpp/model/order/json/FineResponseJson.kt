package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to a fine order: the fine's amounts and dates and how it may be paid.
 */
@Parcelize
data class FineResponseJson(
    @SerializedName("class") override val class_: String?,
    @SerializedName("fineLegalId") val fineLegalId: String?,
    @SerializedName("parkFacility") val parkFacility: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("statementStreetAddress") val statementStreetAddress: String?,
    @SerializedName("vehicle") val vehicle: VehicleJson?,
    @SerializedName("statementDateTime") val statementDateTime: String?,
    @SerializedName("validityDateTime") val validityDateTime: String?,
    @SerializedName("reducedDateTime") val reducedDateTime: String?,
    @SerializedName("fineAmount") val fineAmount: String?,
    @SerializedName("fineDiscountAmount") val fineDiscountAmount: String?,
    @SerializedName("fineAlreadyPaidAmount") val fineAlreadyPaidAmount: String?,
    @SerializedName("parkingAmount") val parkingAmount: String?,
    @SerializedName("totalAmount") override val totalAmount: String?,
    @SerializedName("totalAmountWithoutServiceFee") val totalAmountWithoutServiceFee: String?,
    @SerializedName("currency") override val currency: String?,
    @SerializedName("timezone") override val timezone: String?,
    @SerializedName("timestamp") override val timestamp: String?,
    @SerializedName("theme") override val theme: String?,
    @SerializedName("paymentMethods") override val paymentMethods: List<PaymentMethodJson>?,
    @SerializedName("noPayment") override val noPayment: Boolean?
) : BaseTicketResponse, Parcelable
