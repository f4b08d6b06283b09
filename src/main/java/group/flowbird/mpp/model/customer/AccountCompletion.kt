package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How far a post-payment account got through its setup guide: one flag a step, the step the guide
 * is on, and whether the whole guide is done.
 */
@Parcelize
data class AccountCompletion(
    @SerializedName("vehicle") var vehicle: Boolean? = null,
    @SerializedName("ratePlan") var ratePlan: Boolean? = null,
    @SerializedName("billingAddress") var billingAddress: Boolean? = null,
    @SerializedName("paymentMethod") var paymentMethod: Boolean? = null,
    @SerializedName("currentStep") var currentStep: Int? = null,
    @SerializedName("gasCompleted") var gasCompleted: Boolean? = null
) : Parcelable
