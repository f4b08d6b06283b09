package group.flowbird.mpp.rest

import android.content.Context
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.parcers.OrderTransactionsErrorTypeParser
import retrofit2.Response
import java.io.IOException

/**
 * Maps failed order-confirmation responses to string resource IDs for the user.
 */
object OrderConfirmationErrorMessagesProvider {

    // A map from transaction error types to their user-facing error message resources.
    private val transactionErrorMessages: Map<String, Int> = Constants.TRANSACTION_ERROR_MESSAGE_TEXT_MAP

    // A map storing error codes and their corresponding user-facing error messages for order confirmation.
    private val orderConfirmErrors: Map<String, Int> = Constants.ORDER_CONFIRM_ERRORS

    /**
     * A non-null body is always sent to analytics before lookup; the general message is used only
     * when the body is null.
     */
    private fun resolveUserErrorResId(context: Context, body: String?, code: Int): Int {
        return body?.let {
            reportGaException(context, it); UserErrorProvider.getUserErrorMessageResID(it, code, orderConfirmErrors)
        } ?: R.string.general_api_error_message_text
    }

    /**
     * Returns null when the body is null or the parser finds no type, which tells the caller to
     * fall back.
     */
    private fun resolveParsedErrorResId(body: String?, code: Int): Int? {
        return body?.let {
            OrderTransactionsErrorTypeParser(it).parse()?.let {
                UserErrorProvider.getUserErrorMessageResID(it, code, transactionErrorMessages)
            }
        }
    }

    // Function to report a GA exception with a trimmed error message
    private fun reportGaException(context: Context, errorMessage: String) {
        // Trim error message
        val trimmedErrorMessage = ErrorTagsStringTrimmer(errorMessage).trim()

        // Throws ClassCastException if the application class is not ApplicationParkeon.
        val applicationParkeon = context.applicationContext as ApplicationParkeon

        applicationParkeon.sendGAException(trimmedErrorMessage, false)
    }

    /**
     * Declares IOException for Java callers; reading the error body happens inside
     * getResponseErrorBodyMessage.
     */
    @Throws(IOException::class)
    fun getUserErrorResId(context: Context, unSuccessConfirmationResponse: Response<*>): Int {
        // Get the error body string from the unsuccessful response
        val orderConfirmationUnSuccessResponseBodyString = UserErrorProvider.getResponseErrorBodyMessage(unSuccessConfirmationResponse)

        // Get the HTTP status code for the error
        val code = unSuccessConfirmationResponse.code()

        // Return the user-facing error message based on the error code and body string
        return getUserErrorResId(context, orderConfirmationUnSuccessResponseBodyString, code)
    }

    /**
     * Order matters: the parsed transaction type wins, and only the fallback path reports to
     * analytics, so bodies that parse are never reported.
     */
    fun getUserErrorResId(context: Context, body: String?, code: Int): Int {
        // First try to resolve to a transaction error type constant.
        // If that fails (body is null or nothing parsed) fall back to the Parkeon sub-error string resolution.
        return resolveParsedErrorResId(body, code) ?: resolveUserErrorResId(context, body, code)
    }
}
