package group.flowbird.mpp.model.models

import com.google.gson.annotations.SerializedName

/**
 * One JSON Patch operation: op ("add", "replace", "remove") applied at path with value.
 */
data class PatchData(
    @SerializedName("op") val op: String,
    @SerializedName("path") val path: String,
    @SerializedName("value") val value: Any?
)
