package group.flowbird.mpp.converters

/**
 * The response body is handed over as its raw text.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AnyResponse

/**
 * The String body is sent as text/plain instead of being JSON-encoded.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PlainTextRequest

/**
 * The answer is either the order confirmation JSON or the bank's 3-D Secure page.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ThreeDSecure

/**
 * The XML response is read by the parser of the return type (see ParseResponseConverter).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class XmlParser

/**
 * Request and response bodies are (de)serialized with only the fields marked @Expose.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GsonExcludeExpose
