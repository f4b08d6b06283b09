/*
 * Gson-mapped response carrying a session id, a status string and an account verification result.
 */
package group.flowbird.mpp.model.card

import com.google.gson.annotations.SerializedName

data class EagleCardResponse(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("status") val status: String,
    @SerializedName("accountVerificationResult") val accountVerificationResult: AccountVerificationResult
)
