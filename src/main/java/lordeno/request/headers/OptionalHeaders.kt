package lordeno.request.headers

/**
 * Extra headers sent with a request.
 */
class OptionalHeaders(val headers: Map<String, String>)
