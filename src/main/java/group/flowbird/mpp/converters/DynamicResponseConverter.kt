package group.flowbird.mpp.converters

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * For answers that come either as JSON or as a page: a JSON object is read into [type], anything
 * else (such as the bank's 3-D Secure HTML form) is returned as its text.
 */
internal class DynamicResponseConverter<T>(private val type: Class<T>) : Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any? {
        val body = value.string()
        if (!body.trimStart().startsWith("{")) return body
        return try {
            Gson().fromJson(body, type)
        } catch (e: JsonParseException) {
            body
        }
    }
}
