package group.flowbird.mpp.model.models

import com.google.gson.annotations.SerializedName

/**
 * Specifies data response from a password reset.
 * @param error: String server error.
 * @param status: String response status.
 */
data class ResetPasswordRespModel(
    @SerializedName("error")
    val error: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("channel")
    val channel: String?
)
