package lordeno.domain

import lordeno.domain.error.TicketingTechnicalError
import lordeno.response.ErrorMsg

/**
 * The outcome of a use case: the data, a functional refusal (possibly with data, such as a
 * cached copy), or a technical failure.
 */
sealed class TicketingResult<out T, out E>

class Success<out T>(val data: T) : TicketingResult<T, Nothing>()

class FunctionalError<out T, out E>(val error: E, val data: T? = null) : TicketingResult<T, E>()

class Failure(val technicalError: TicketingTechnicalError) : TicketingResult<Nothing, Nothing>()

/**
 * An empty or unreadable answer is a technical failure; any other error is the API's refusal.
 */
fun <T, E> ErrorMsg.toTicketingResult(functionalError: (ErrorMsg) -> E): TicketingResult<T, E> =
    when (this) {
        is ErrorMsg.EmptyResponse, is ErrorMsg.JsonParse -> Failure(TicketingTechnicalError(this))
        else -> FunctionalError(functionalError(this))
    }
