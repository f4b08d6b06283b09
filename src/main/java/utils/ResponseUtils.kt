/*
 * Turns raw string responses into parsed values or ErrorMsg callbacks. successStringInput builds a
 * handler that routes blank input through errorIfEmptyDataOrNext to an EmptyResponse error, parses
 * the rest and reports JsonParse when parsing yields null. Errors pass through doLambdaError,
 * which tries to recover a code and message from UnknownError text.
 */
package utils

import lordeno.response.ErrorMsg
import lordeno.response.generateErrorModel
import lordeno.response.json.parseResultErrorMessage
import lordeno.response.json.resultFromResponse

fun doLambdaError(it: ErrorMsg, error: (error: ErrorMsg) -> Unit) {
    // The UnknownError message may hold a response body; if resultFromResponse reads one, its code
    // and message form the new error, else the raw message is kept with a null code.
    if (it is ErrorMsg.UnknownError) {
        it.message.resultFromResponse()?.let { result ->
            error.invoke(generateErrorModel(result.code, result.message))
        } ?: error.invoke(generateErrorModel(null, it.message))
    } else {
        error.invoke(it)
    }
}

/**
 * JvmName stops this infix form clashing on the JVM with the two-argument top-level function of
 * the same name and parameters.
 */
@JvmName("doLambdaErrorInfix")
infix fun ErrorMsg.doLambdaError(error: (error: ErrorMsg) -> Unit) = doLambdaError(this, error)

fun errorIfEmptyDataOrNext(
    value: String,
    errorMessage: String,
    next: (responseUnwrapped: String) -> Unit,
    error: (error: ErrorMsg) -> Unit
) {
    // Whitespace-only input counts as empty too.
    if (value.isBlank()) {
        doLambdaError(ErrorMsg.EmptyResponse(errorMessage), error)
    } else {
        next(value)
    }
}

fun <T> successStringInput(
    methodDescription: String,
    success: (T) -> Unit,
    error: (error: ErrorMsg) -> Unit,
    parseFunction: (response: String) -> T?
): (resString: String) -> Unit {
    // A null parse result becomes JsonParse with the message parseResultErrorMessage finds in the
    // body, or "<description> parsing is failed" if it finds none.
    return { resString ->
        errorIfEmptyDataOrNext(
            resString,
            "$methodDescription response is empty",
            { responseUnwrapped ->
                parseFunction(responseUnwrapped)?.let { success.invoke(it) }
                    ?: error.invoke(
                        ErrorMsg.JsonParse(
                            parseResultErrorMessage(responseUnwrapped)
                                ?: "$methodDescription parsing is failed"
                        )
                    )
            },
            error
        )
    }
}
