package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One form field posted to a payment provider's page.
 */
@Parcelize
data class RedirectParameter(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String?
) : Parcelable
