package lordeno.request.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Personal data fields, by name, that a product action sends.
 */
class PersonalData(private val fields: Map<String, String>) {
    val personalDataAsMap: Map<String, JsonElement>
        get() = fields.mapValues { JsonPrimitive(it.value) }
}
