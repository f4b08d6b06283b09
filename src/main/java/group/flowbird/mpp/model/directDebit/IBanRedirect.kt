package group.flowbird.mpp.model.directDebit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The answer to registering a direct debit account: the bank's validation page to open, and the
 * payment account being created.
 */
@Parcelize
data class IBanRedirect(
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName(value = "uid", alternate = ["paymentAccountUid"]) val paymentAccountUid: String?
) : Parcelable
