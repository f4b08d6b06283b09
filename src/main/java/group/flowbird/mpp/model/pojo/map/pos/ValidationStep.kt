/*
 * Couples instruction text with an icon that Gson reads as a nested JSON object and Parcelize
 * parcels along with it.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidationStep(
    @SerializedName("instructions")
    val instructions: String,
    @SerializedName("icon")
    val icon: ValidationStepIcon
) : Parcelable
