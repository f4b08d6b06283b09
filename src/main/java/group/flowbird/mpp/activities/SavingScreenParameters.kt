package group.flowbird.mpp.activities

import android.os.Parcelable
import group.flowbird.mpp.model.models.PaymentMethodModel
import kotlinx.parcelize.Parcelize

/** Parameters to display the Saving screen */
@Parcelize
data class SavingScreenParameters (
    val paymentMethodModel: PaymentMethodModel,
    val title: String,
    val description: String?,
    val paymentMethodIconResId: Int?,
    val paymentMethodTitle: String?,
    val buttonLabel: String? = null,
    val isSavingAvailable: Boolean = false,
    val isLabelAvailable: Boolean = false,
    val isUseForBusinessAvailable: Boolean = false,
    val isUseForBusinessIsChecked: Boolean = false,
    val isMakeDefaultAvailable: Boolean = false

) : Parcelable
