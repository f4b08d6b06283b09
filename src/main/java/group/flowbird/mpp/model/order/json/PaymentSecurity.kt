/*
 * Wraps the security details Gson reads from the JSON key "android"; the list is nullable, so the
 * key may be missing.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentSecurity(
    @SerializedName("android") val android: List<PaymentSecurityDetails>?
) : Parcelable
