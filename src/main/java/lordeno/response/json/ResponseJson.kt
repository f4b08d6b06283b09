package lordeno.response.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The "result" part of a ticketing API response: code "0" is a success.
 */
class ResponseResult(val code: String?, val message: String?) {
    val isSuccess: Boolean
        get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = "0"
    }
}

private fun String.responseObject(): JsonObject? =
    runCatching { Json.parseToJsonElement(this) }.getOrNull() as? JsonObject

/**
 * The "data" part of a response as text, or null when the response has none.
 */
fun String.dataAsStringFromResponse(): String? = responseObject()?.get("data").asText()

fun String.resultFromResponse(): ResponseResult? =
    (responseObject()?.get("result") as? JsonObject)?.let {
        ResponseResult(it.stringOrNull("code"), it.stringOrNull("message"))
    }

/**
 * The message of a failed result, or null when the response has no failed result.
 */
fun parseResultErrorMessage(response: String): String? =
    response.resultFromResponse()?.takeIf { !it.isSuccess }?.message
