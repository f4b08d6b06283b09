/*
 * Sends a String request argument unchanged as text/plain; DynamicConverterFactory selects it for
 * methods annotated PlainTextRequest.
 */
package group.flowbird.mpp.converters

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class PlainTextRequestBodyConverter: Converter<String, RequestBody> {
  override fun convert(value: String): RequestBody {
    return value.toRequestBody("text/plain".toMediaType())
  }

  companion object
}
