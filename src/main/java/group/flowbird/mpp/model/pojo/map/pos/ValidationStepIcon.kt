/*
 * Wraps the path string from the nested JSON "icon" object of a validation step.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidationStepIcon(
    @SerializedName("path")
    val path: String
) : Parcelable
