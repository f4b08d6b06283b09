package group.flowbird.mpp.model.pojo.searchFields

import com.google.gson.annotations.SerializedName

/**
 * A vehicle the history can be filtered on.
 */
data class Car(
    @SerializedName("plate") val plate: String,
    @SerializedName("label") val label: String? = null
)
