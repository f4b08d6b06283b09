package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An add-on a car park sells with a reservation (a vehicle size, a wash); amount is its price.
 */
@Parcelize
data class GeneralOption(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("required")
    val required: Boolean = false
) : Parcelable
