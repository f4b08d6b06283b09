package lordeno.response.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import lordeno.response.ErrorMsg
import lordeno.response.generateErrorModel

/**
 * A JSON object of the ticketing API. Models read their fields from it, and changes made
 * through [setJsonElement] show in [jsonDataAsString], which is what requests send back.
 */
open class TicketingResponseData(jsonData: String? = null) {

    private val content: MutableMap<String, JsonElement> = parseObject(jsonData)

    val jsonDataAsMap: Map<String, JsonElement>
        get() = content

    val jsonDataAsString: String
        get() = JsonObject(content).toString()

    /**
     * The entries of the "errors" array, each an object with a code and a message.
     */
    var errors: List<ErrorMsg> = getElements("errors").mapNotNull { element ->
        (element as? JsonObject)?.let {
            generateErrorModel(it.stringOrNull("code"), it.stringOrNull("message"))
        }
    }

    fun setJsonElement(key: String, value: JsonElement) {
        content[key] = value
    }

    fun getString(key: String): String? = content[key].asText()

    fun getBoolean(key: String): Boolean? = (content[key] as? JsonPrimitive)?.booleanOrNull

    /**
     * The JSON text of the object under [key], or null when there is none.
     */
    fun getObjectString(key: String): String? = (content[key] as? JsonObject)?.toString()

    fun getElements(key: String): List<JsonElement> = (content[key] as? JsonArray)?.toList() ?: emptyList()

    fun hasKey(key: String): Boolean = content[key] != null && content[key] !is JsonNull

    /**
     * Maps each element of the array under [key] from its JSON text.
     */
    fun <T> getList(key: String, mapper: (String) -> T): List<T> =
        getElements(key).map { mapper(it.asText() ?: "") }

    fun <T> getDataObject(key: String, objectCreator: (String?) -> T): T =
        objectCreator(getObjectString(key))

    fun <T> getMapFromJsonObject(key: String, valueCreator: (JsonElement) -> T): Map<String, T> =
        (content[key] as? JsonObject)?.mapValues { valueCreator(it.value) } ?: emptyMap()

    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as TicketingResponseData).content == content

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String = jsonDataAsString

    companion object {
        private fun parseObject(jsonData: String?): MutableMap<String, JsonElement> =
            jsonData?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it) }.getOrNull() as? JsonObject }
                ?.toMutableMap()
                ?: mutableMapOf()
    }
}

/**
 * A primitive's content, an object's or array's JSON text, or null.
 */
internal fun JsonElement?.asText(): String? = when (this) {
    null, is JsonNull -> null
    is JsonPrimitive -> contentOrNull
    else -> toString()
}

internal fun JsonObject.stringOrNull(key: String): String? = this[key].asText()
