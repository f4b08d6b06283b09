/*
 * Wraps one OkHttpClient for a JSON API under a fixed base URL, plus a private SharedPreferences
 * file of data blocks. request builds every call from the base URL, the path and the non-null
 * query values, adds the shared headers and the per-call ones, and enqueues it. post, patch, get
 * and uploadFile are thin forms of request that drop the status code. Both outcomes are posted
 * through mainHandler, so callbacks may touch views. Data blocks are stored as JSON strings under
 * an operator/id key.
 */
package group.flowbird.lordeno.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import lordeno.response.ErrorMsg
import lordeno.response.generateErrorModel
import lordeno.response.json.resultFromResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Client of the ticketing API: sends requests with the medium's headers and answers on the main
 * thread, and keeps the medium's data blocks on the device.
 */
class LordenoProxy(context: Context, baseUrl: String) {

    /**
     * toHttpUrl throws IllegalArgumentException for a malformed base URL, so a bad one fails when
     * the proxy is built rather than at the first request.
     */
    private val baseUrl = baseUrl.toHttpUrl()
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val dataBlocks = context.getSharedPreferences(DATA_BLOCKS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The three header fields are volatile so a value set on one thread is seen by a request built
     * on another; they are read when each request is built, so a change only affects later
     * requests.
     */
    @Volatile
    var language: String? = null

    @Volatile
    var authToken: String? = null

    @Volatile
    var mediaId: String? = null

    /**
     * Sends a request to [path] under the base URL. A successful HTTP answer goes to success with
     * its body; any other answer goes to error with the code and message of its result, or else
     * with the body as message and the HTTP status as code; a failed call goes with its cause.
     */
    fun request(
        method: String,
        path: String,
        query: Map<String, String?> = emptyMap(),
        body: RequestBody? = null,
        operatorId: String? = null,
        headers: Map<String, String> = emptyMap(),
        success: (Int, String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Leading slashes are trimmed so "/tickets" and "tickets" both extend the base path; the
        // path is treated as already encoded, so the caller encodes each segment.
        val url = baseUrl.newBuilder().addEncodedPathSegments(path.trimStart('/')).apply {
            // Entries with a null value are left out: mapOf("a" to "1", "b" to null) gives ?a=1.
            query.forEach { (key, value) -> value?.let { addQueryParameter(key, it) } }
        }.build()
        // POST and PATCH without a body get an empty JSON object, since OkHttp rejects a null body
        // for those methods; GET and other methods with no body send none.
        val request = Request.Builder()
            .url(url)
            .method(method, body ?: if (method == "POST" || method == "PATCH") EMPTY_JSON.toRequestBody(JSON) else null)
            .header("Accept", "application/json")
            .apply {
                // Each shared header is added only when its field is set.
                authToken?.let { header("Authorization", "Bearer $it") }
                language?.let { header("Accept-Language", it) }
                operatorId?.let { header("operatorId", it) }
                mediaId?.let { header("mediaId", it) }
                // Per-call headers go last and header() replaces, so a per-call Authorization,
                // such as the one from basicAuthorization, overrides the bearer token.
                headers.forEach { (name, value) -> header(name, value) }
            }
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A call that never got an HTTP answer (no connection, timeout, cancel) is
                // reported as UnknownError with the exception's message, or "Request failed" when
                // it has none.
                mainHandler.post { error(ErrorMsg.UnknownError(e.message ?: "Request failed")) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here, on OkHttp's thread, and use closes the response; the code
                // and isSuccessful stay readable afterwards. A missing body becomes an empty
                // string.
                val text = response.use { it.body?.string() ?: "" }
                mainHandler.post {
                    // isSuccessful covers codes 200 to 299.
                    if (response.isSuccessful) {
                        success(response.code, text)
                    } else {
                        // When resultFromResponse finds a result, its code and message go to
                        // generateErrorModel; otherwise an empty 500 answer, for example, gives
                        // UnknownError("HTTP 500", "500").
                        error(text.resultFromResponse()?.let { generateErrorModel(it.code, it.message) }
                            ?: ErrorMsg.UnknownError(text.ifEmpty { "HTTP ${response.code}" }, response.code.toString()))
                    }
                }
            }
        })
    }

    /**
     * post, patch and get hand the caller only the body; patch sends no operatorId or query.
     */
    fun post(path: String, body: String, operatorId: String? = null, query: Map<String, String?> = emptyMap(), success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        request("POST", path, query, body.toRequestBody(JSON), operatorId, success = { _, text -> success(text) }, error = error)

    fun patch(path: String, body: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        request("PATCH", path, body = body.toRequestBody(JSON), success = { _, text -> success(text) }, error = error)

    fun get(path: String, operatorId: String? = null, query: Map<String, String?> = emptyMap(), success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        request("GET", path, query, null, operatorId, success = { _, text -> success(text) }, error = error)

    /**
     * One form part named partName carrying the file's name; asRequestBody reads the file only
     * when the request is written, so it must still exist then.
     */
    fun uploadFile(path: String, partName: String, file: File, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(partName, file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        request("POST", path, body = body, success = { _, text -> success(text) }, error = error)
    }

    /**
     * Basic credentials for signing in.
     */
    fun basicAuthorization(email: String, password: String): Map<String, String> =
        mapOf("Authorization" to Credentials.basic(email, password))

    /*
     * Data blocks kept on the device, by operator and id.
     */

    fun storedDataBlocks(): List<JsonObject> = dataBlocks.all.values.mapNotNull {
        // A stored value that is not a string, is not valid JSON or is not an object is skipped
        // instead of failing the list.
        runCatching { Json.parseToJsonElement(it as String) as? JsonObject }.getOrNull()
    }

    fun storedDataBlock(id: String, operatorId: String?): JsonObject? =
        dataBlocks.getString(key(id, operatorId), null)?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }

    fun storeDataBlock(dataBlock: JsonObject) {
        // A block without a primitive id is not stored at all.
        val id = (dataBlock["id"] as? JsonPrimitive)?.content ?: return
        val operatorId = (dataBlock["operatorId"] as? JsonPrimitive)?.content
        // Storing a block with the same id and operator replaces the old one; apply updates the
        // in-memory values at once and writes to disk in the background, so storedDataBlock sees
        // it immediately.
        dataBlocks.edit().putString(key(id, operatorId), dataBlock.toString()).apply()
    }

    fun removeDataBlock(id: String, operatorId: String?): Boolean {
        val key = key(id, operatorId)
        // Returns false without editing when nothing is stored under that key.
        if (!dataBlocks.contains(key)) return false
        dataBlocks.edit().remove(key).apply()
        return true
    }

    /**
     * Operator "op" and id "7" give "op/7"; a null operator gives "/7", the same key as an empty
     * operator.
     */
    private fun key(id: String, operatorId: String?) = "${operatorId ?: ""}/$id"

    private companion object {
        const val DATA_BLOCKS_PREFERENCES = "lordeno_data_blocks"
        const val EMPTY_JSON = "{}"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
