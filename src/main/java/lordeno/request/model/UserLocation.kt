package lordeno.request.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Where the user is, sent as the "localization" of a request's context.
 */
class UserLocation(val latitude: Double?, val longitude: Double?) {
    val userLocationAsMap: Map<String, JsonElement>
        get() = buildMap {
            latitude?.let { put("lat", JsonPrimitive(it)) }
            longitude?.let { put("lon", JsonPrimitive(it)) }
        }
}
