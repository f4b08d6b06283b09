/*
 * Sends a customer profile request for a media, third-party adapter and operator, and parses the
 * answer either as the whole profile or as its profileInfo part. Both methods build the body the
 * same way and send the same request.
 */
package lordeno.data.datasource.sdk

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.ProfileData
import lordeno.response.model.ProfileInfo
import utils.successStringInput

class TicketingSdkProfileDataSource(private val connection: TicketingConnection) {

    fun getProfile(mediaId: String, thirdPartyAdapterId: String, operatorId: String, success: (ProfileData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getCustomerProfile(
            profileBody(mediaId, thirdPartyAdapterId, operatorId),
            successStringInput("Get customer profile", success, error) { it.dataAsStringFromResponse()?.let(::ProfileData) },
            error
        )
    }

    /**
     * The profile information is the "profileInfo" object of the customer profile.
     */
    fun getProfileInfo(mediaId: String, thirdPartyAdapterId: String, operatorId: String, success: (ProfileInfo) -> Unit, error: (ErrorMsg) -> Unit) {
        // Parses the full profile first, then takes its profileInfo object; if the data string or
        // that object is missing, the chain yields null.
        connection.getCustomerProfile(
            profileBody(mediaId, thirdPartyAdapterId, operatorId),
            successStringInput("Get profile info", success, error) { response ->
                response.dataAsStringFromResponse()?.let(::ProfileData)?.getObjectString("profileInfo")?.let(::ProfileInfo)
            },
            error
        )
    }

    /**
     * All three ids are non-null strings, written as JSON string fields.
     */
    private fun profileBody(mediaId: String, thirdPartyAdapterId: String, operatorId: String): String =
        buildJsonObject {
            put("thirdPartyAdapterId", thirdPartyAdapterId)
            put("operatorId", operatorId)
            put("mediaId", mediaId)
        }.toString()
}
