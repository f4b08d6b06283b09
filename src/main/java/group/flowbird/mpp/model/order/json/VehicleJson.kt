package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The vehicle an order was made for.
 */
@Parcelize
data class VehicleJson(
    @SerializedName("plate") val plate: String,
    @SerializedName("country") val country: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("region-plate") val regionPlate: String?,
    @SerializedName("category") val category: String?
) : Parcelable {
    /** The plate, then the label when there is one, as "AB123 - Work". */
    val displayLabel: String
        get() = if (label.isNullOrBlank()) plate else "$plate - $label"
}
