package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A transit medium (card or account) attached to the customer; operatorId is set once an operator
 * has taken it.
 */
@Parcelize
data class CustomerMedia(
    @SerializedName("mediaId") val mediaId: String,
    @SerializedName("class") val mediaClass: String,
    @SerializedName("operatorId") val operatorId: String? = null
) : Parcelable
