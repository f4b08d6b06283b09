package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The versions (URLs) of the terms of use and of the data-privacy policy the customer accepted,
 * and when; and the service conditions they accepted, if any.
 */
@Parcelize
data class ConditionModel(
    @SerializedName("eula") val eula: String?,
    @SerializedName("personalDataPolicy") val personalDataPolicy: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("serviceCondition") val serviceCondition: String? = null
) : Parcelable
