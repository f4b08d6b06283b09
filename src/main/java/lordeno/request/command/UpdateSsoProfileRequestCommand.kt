/*
 * Sends the configured service's JSON fields under "profile", together with the media id, to the
 * customer profile update of the connection. Success receives a Boolean taken from the response's
 * result rather than any data.
 */
package lordeno.request.command

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.resultFromResponse
import lordeno.response.model.Product
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Sends the profile values of a configured single sign-on service.
 */
class UpdateSsoProfileRequestCommand(
    private val configuredSsoService: Product,
    private val mediaId: String,
    private val success: (Boolean) -> Unit,
    private val error: (ErrorMsg) -> Unit,
) : RequestCommand() {
    override fun execute(connection: TicketingConnection) {
        val body = JsonObject(mapOf(
            "profile" to JsonObject(configuredSsoService.jsonDataAsMap),
            "mediaId" to JsonPrimitive(mediaId),
        )).toString()
        // Success gets true only when the result code is "0"; a response with no readable "result"
        // object gives false, not an error callback.
        connection.updateCustomerProfile(body, { success(it.resultFromResponse()?.isSuccess ?: false) }, error)
    }
}
