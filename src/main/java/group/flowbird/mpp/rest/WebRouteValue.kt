/*
 * Gson-mapped numeric value with optional text; defaults are zero and null.
 */
package group.flowbird.mpp.rest

import com.google.gson.annotations.SerializedName

data class WebRouteValue(
    @SerializedName("value")
    val value: Long = 0,

    @SerializedName("text")
    val text: String? = null,
)
