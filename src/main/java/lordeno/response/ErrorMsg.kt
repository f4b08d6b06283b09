package lordeno.response

/**
 * Error reported by the ticketing layer. [code] is the ticketing API's result code when the
 * error came from a response, null otherwise.
 */
sealed class ErrorMsg(val message: String, val code: String? = null) {
    class UnknownError(message: String, code: String? = null) : ErrorMsg(message, code)
    class JsonParse(message: String) : ErrorMsg(message)
    class EmptyResponse(message: String) : ErrorMsg(message)
    class ProposalNotFound(message: String) : ErrorMsg(message)

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"
}

/**
 * Builds the error for a result code and message of the ticketing API.
 */
fun generateErrorModel(code: String?, message: String?): ErrorMsg =
    ErrorMsg.UnknownError(message ?: code ?: "Unknown error", code)
