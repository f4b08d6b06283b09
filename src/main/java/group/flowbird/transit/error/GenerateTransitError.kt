package group.flowbird.transit.error

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.AbstractFragment

/**
 * The message that a screen shows for a transit error: the ticketing API's own message, or the
 * general one where it gave none.
 */
class GenerateTransitError(private val fragment: AbstractFragment) {

    fun getError(errorType: ErrorType): String =
        errorType.error.message.ifBlank { fragment.getTranslatedString(R.string.general_api_error_message_text) }
}
