package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlin.jvm.Transient

@Parcelize
data class ParkingTicketResponseJson(@SerializedName("class") override val class_: String?,
                                     @SerializedName("proposalId") val proposalId: String?,
                                     @SerializedName("startTime") val startTime: String?,
                                     @SerializedName("endTime") val endTime: String?,
                                     @SerializedName("previousEndTime") val previousEndTime: String?,
                                     @SerializedName("isVehicleEditable") val isVehicleEditable: Boolean?,
                                     @SerializedName("paidDuration") val paidDuration: String?,
                                     @SerializedName("freeDuration") val freeDuration: String?,
                                     @SerializedName("paidAndFreeDuration") val paidAndFreeDuration: String?,
                                     @SerializedName("duration") val duration: String?,
                                     @SerializedName("isExtendable") val isExtendable: Boolean?,
                                     @SerializedName("isStoppable") val isStoppable: Boolean?,
                                     @SerializedName("isCancellable") val isCancellable: Boolean?,
                                     @SerializedName("isRenewable") val isRenewable: Boolean?,
                                     @SerializedName("autoRenewal") var autoRenewal: Boolean?,
                                     @SerializedName("parkingAmount") val parkingAmount: String?,
                                     @SerializedName("parkingTaxAmount") val parkingTaxAmount: String?,
                                     @SerializedName("parkingTaxFreeAmount") val parkingTaxFreeAmount: String?,
                                     @SerializedName("productLabel") val productLabel: String?,
                                     @SerializedName("productName") val productName: String?,
                                     @SerializedName("taxAmount") val taxAmount: String?,
                                     @SerializedName("taxFreeAmount") val taxFreeAmount: String?,
                                     @SerializedName("taxRate") val taxRate: String?,
                                     @SerializedName("tariffName") val tariffName: String?,
                                     @SerializedName("tariffLabel") val tariffLabel: String?,
                                     @SerializedName("timezone") override val timezone: String? = null,
                                     @SerializedName("endTimeChanged") val endTimeChanged: Boolean?,
                                     @SerializedName("currency") override val currency: String?,
                                     @SerializedName("timestamp") override val timestamp: String?,
                                     @SerializedName("confirmationAmount") val confirmationAmount: String?,
                                     @SerializedName("remindersAmount") val remindersAmount: String?,
                                     @SerializedName("reminderAmount") val reminderAmount: String?,
                                     @SerializedName("totalAmount") override val totalAmount: String?,
                                     @SerializedName("newTotalAmount") val newTotalAmount: String?,
                                     @SerializedName("totalAmountWithoutServiceFee") val totalAmountWithoutServiceFee: String?,
                                     @SerializedName("fitPreAuthWarning") val fitPreAuthWarning: Boolean?,
                                     @SerializedName("serviceFeeAmount") val serviceFeeAmount: String?,
                                     @SerializedName("theme") override val theme: String?,
                                     @SerializedName("withdrawalMessage") val withdrawalMessage: String?,
                                     @SerializedName("alerts") var alerts: ArrayList<AlertJson>?,
                                     @SerializedName("alertProposals") val alertProposals: ArrayList<AlertJson>?,
                                     @SerializedName("paymentMethods") override val paymentMethods: List<PaymentMethodJson>?,
                                     @SerializedName("fpsActive") val fpsActive: Boolean?,
                                     @SerializedName("hideLegalInformation") val hideLegalInformation: Boolean?,
                                     @SerializedName("noPayment") override val noPayment: Boolean?,
                                     @SerializedName("pedestrianNavigationActive") val pedestrianNavigationActive: Boolean?,
                                     @SerializedName("externalId") val externalId: String?,
                                     @SerializedName("externalAuthCode") val externalAuthCode: String?,
                                     @SerializedName("scanCodeLink") val scanCodeLink: String?,
                                     @SerializedName("confirmationTheme") val confirmationTheme: String?,
                                     @SerializedName("specificPeriodApplied") val specificPeriodApplied: String?,
                                     @SerializedName("specificPeriodStartTime") val specificPeriodStartTime: String?,
                                     @SerializedName("specificPeriodEndTime") val specificPeriodEndTime: String?,
                                     @SerializedName("parkingRefund") val parkingRefund: String?,
                                     @SerializedName("paidReduction") val paidReduction: String?,
                                     @SerializedName("newDuration") val newDuration: String?,
                                     @SerializedName("newFreeDuration") val newFreeDuration: String?,
                                     @SerializedName("newPaidDuration") val newPaidDuration: String?,
                                     @SerializedName("newPaidAndFreeDuration") val newPaidAndFreeDuration: String?,
                                     @SerializedName("endTimeExpertModeActive") val endTimeExpertModeActive: Boolean?,
                                     @SerializedName("endTimeExpertModeMax") val endTimeExpertModeMax: String?,
                                     @SerializedName("dayCardActive") val dayCardActive: Boolean?,
                                     @SerializedName("hidePos") val hidePos: Boolean?,
                                     @SerializedName("isBookmarkVehicleEditable") val isBookmarkVehicleEditable: Boolean?,
                                     @SerializedName("doors") val doors: List<Doors>?,
                                     @SerializedName("displayStartTime") val isDisplayStartTime: Boolean?,
                                     @SerializedName("posClass") private val _posClass: PosClassType?,
                                     @SerializedName("preferredPaymentMethod") val preferredPaymentMethod: String?,
                                     @SerializedName("evAmount") val evAmount: String?,
                                     @SerializedName("evChargeAmount") val evChargeAmount: String?,
                                     @SerializedName("evFeeAmount") val evFeeAmount: String?,
                                     @SerializedName("evTaxAmount") val evTaxAmount: String?,
                                     @SerializedName("newEvAmount") val newEvAmount: String?,
                                     @SerializedName("newEvChargeAmount") val newEvChargeAmount: String?,
                                     @SerializedName("newEvFeeAmount") val newEvFeeAmount: String?,
                                     @SerializedName("newEvTaxAmount") val newEvTaxAmount: String?,
                                     @SerializedName("evChargingOutletId") val evChargingOutletId: String?,
                                     @SerializedName("consumedTime") val consumedTime: String?,
                                     @SerializedName("remainingTime") val remainingTime: String?,
                                     @SerializedName("isEndTimeBeforeEndOfPeriodDetails") val isEndTimeBeforeEndOfPeriodDetails: Boolean?

) : BaseTicketResponse, Parcelable {
    // Set in the body rather than the constructor, so @Parcelize does not write it and
    // @IgnoredOnParcel stops it from asking to. @Transient keeps Gson from reading or writing it
    // too. Neither the JSON nor a parcel carries it: a rebuilt instance gets ON_STREET again from
    // the initializer. Changing it through a setter therefore does not survive a parcel round
    // trip. Because it sits outside the primary constructor, equals, hashCode, copy and toString
    // also leave it out.
    @IgnoredOnParcel
    @Transient
    private var defaultPosClass = PosClassType.ON_STREET

    // Falls back to on-street when the response carries no POS class
    val posClass: PosClassType
        get() = _posClass ?: defaultPosClass
}
