/*
 * Converts a Retrofit response body into its full text, returned as Any.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Converter

class AnyResponseConverter : Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any = value.string()
}
