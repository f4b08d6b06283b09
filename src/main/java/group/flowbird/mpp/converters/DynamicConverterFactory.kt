package group.flowbird.mpp.converters

import com.google.gson.GsonBuilder

import group.flowbird.mpp.initializers.DetailsTicketInitialiazer
import group.flowbird.mpp.initializers.ProductInitializer
import group.flowbird.mpp.initializers.TrademarkInitializer
import group.flowbird.mpp.initializers.UserTypesInitializer
import group.flowbird.mpp.model.ProductList
import group.flowbird.mpp.model.UserTypes
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.trademark.Trademark
import group.flowbird.mpp.parcers.AParser
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.w3c.dom.Document

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.AnyResponseConverter

/**
 * An Extension for [Converter.Factory] that implements different custom variations
 * of existed factories. Intended as choice when type param is unknown or defined dynamically.
 */
internal class DynamicConverterFactory(private val gsonFactory: GsonConverterFactory): Converter.Factory() {

  /**
   * Maps a raw response class to an XML initializer. Null means the Gson fallback applies.
   */
  private fun createInitializer(type: Class<*>): Initializer<*, Document>? {
    return when(type) {
      Trademark::class.java  -> TrademarkInitializer()
      OrderDetails::class.java  -> DetailsTicketInitialiazer()
      UserTypes::class.java -> UserTypesInitializer()
      ProductList::class.java -> ProductInitializer()
      else -> null
    }
  }

  override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
    // The first recognized method annotation picks the converter, and any later ones are ignored.
    methodAnnotations.forEach {
      when(it) {
        is GsonExcludeExpose -> // Gson converter that only handles fields annotated with @Expose
          return GsonConverterFactory.create(
              GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
          ).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        is PlainTextRequest ->
          return  PlainTextRequestBodyConverter()
        else -> {}
      }
    }
    // Reached only when no annotation matched.
    return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
  }

  override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
    // The raw type drops generic arguments. List<Trademark> resolves to List, so no initializer
    // matches it.
    val rawType = getRawType(type)

    // Annotations are checked before the initializer lookup, so an annotation overrides a class
    // that also has an initializer.
    annotations.forEach {
      when(it) {
        // Response Converter is dependent on annotation and inner structure of response
        is AnyResponse -> return AnyResponseConverter()
        // Classes with defined XML Parsers
        is XmlParser -> return ParseResponseConverter<Any?, AParser<Any?>>(rawType)
        is GsonExcludeExpose -> // Gson converter that only handles fields annotated with @Expose
          return GsonConverterFactory.create(
              GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
          ).responseBodyConverter(type, annotations, retrofit)
        is ThreeDSecure -> return DynamicResponseConverter(OrderConfirmationJson::class.java)
        else -> {}
      }
    }

    // Classes with defined Initializers
    val initializer = createInitializer(rawType)
    // Initializer classes use the XML ResponseConverter instead of Gson.
    if (initializer != null) return ResponseConverter(initializer)

    // Fall back to the plain Gson converter.
    return gsonFactory.responseBodyConverter(type, annotations, retrofit)
  }
}
