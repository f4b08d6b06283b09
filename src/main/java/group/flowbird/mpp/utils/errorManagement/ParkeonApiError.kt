/*
 * Turns a Throwable, a Retrofit error Response or a transaction status into a raw message and an
 * HTTP-style code. The raw text, stripped of error tags, is parsed once as JSON, and its code and
 * error fields override the transport values. The code and message then select an ErrorWording,
 * which supplies the message and title string ids.
 */
package group.flowbird.mpp.utils.errorManagement

import androidx.annotation.StringRes
import com.google.gson.Gson
import group.flowbird.mpp.R
import group.flowbird.mpp.payment.thirdParties.swish.TransactionStatus
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.text.Regex
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

data class ParkeonApiError(
    val rawMessage: String,
    val responseErrorCode: Int,
    val specMessageId: Int? = null
) {

    /**
     * Unknown hosts get a fixed marker text, timeouts map to 408, HTTP exceptions keep their
     * status, and anything else gets 0.
     */
    constructor(responseError: Throwable = Throwable("")) : this(
        rawMessage = if (responseError is UnknownHostException) {
            "UNAVAILABLE_HOST"
        } else {
            responseError.message ?: ""
        },
        responseErrorCode = if (responseError is HttpException) {
            responseError.code()
        } else if (responseError is SocketTimeoutException) {
            HttpURLConnection.HTTP_CLIENT_TIMEOUT
        } else {
            0
        }
    )

    @Throws(IOException::class)
    constructor(response: Response<*>) : this(
        rawMessage = response.errorBody()?.string() ?: "",
        responseErrorCode = response.code()
    )

    constructor(transactionStatus: TransactionStatus) : this(
        rawMessage = transactionStatus.message,
        responseErrorCode = HttpURLConnection.HTTP_OK
    )

    /**
     * Must stay above the properties that read it, since property initializers run in declaration
     * order; the JSON is parsed at most once.
     */
    private val jsonBodyValue: JSONObject? by lazy { cleanMessage(rawMessage).parse() }

    private fun getJsonBody(): JSONObject? {
        return jsonBodyValue
    }

    // Returns null when the content is not valid JSON
    private fun String?.parse() = if (this != null) {
        try {
            JSONObject(this)
        } catch (e: JSONException) {
            null
        }
    } else {
        null
    }

    /**
     * A body of {"code":"401"} gives 401, while a missing or non-numeric code keeps the transport
     * code.
     */
    val errorCode: Int = getJsonBody()?.optString("code")?.toIntOrNull() ?: responseErrorCode

    /**
     * optString yields an empty string for a missing key, so the cleaned raw text is used only
     * when the body is not JSON.
     */
    val clearMessage: String =
        getJsonBody()?.optString("error") ?: cleanMessage(rawMessage)

    var status: String? = getJsonBody()?.optString("status")
    var category: String? = getJsonBody()?.optString("category")

    val errorWording: ErrorWording? = findWording(errorCode, clearMessage)

    /**
     * Decodes the uncleaned raw text.
     */
    inline fun <reified T> formatErrorResponse(): T = Gson().fromJson(rawMessage, T::class.java)

    /**
     * An explicit id wins, then the wording's id, then the status table; a timeout with no wording
     * gives the network error text.
     */
    @StringRes val messageId: Int = specMessageId ?: errorWording?.messageId ?: messageIdForStatus(errorCode)

    @StringRes val titleId: Int = errorWording?.titleId ?: DEFAULT_ERROR_TITLE_ID

    companion object {
        private val XML_TAG_ERROR_REGEX = Regex("""<\/?error>""")

        val defaultError = ParkeonApiError(
            rawMessage = "",
            responseErrorCode = 0,
            specMessageId = R.string.general_api_error_message_text
        )

        const val DEFAULT_ERROR_MESSAGE_ID: Int = R.string.general_api_error_message_text

        const val DEFAULT_ERROR_TITLE_ID: Int = R.string.general_warning

        private fun messageIdForStatus(status: Int) = when (status) {
            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
            HttpURLConnection.HTTP_FORBIDDEN -> R.string.authent_login_admin_blocked_account_error_popup_text
            HttpURLConnection.HTTP_CLIENT_TIMEOUT -> R.string.general_network_error_message_text
            HttpURLConnection.HTTP_UNAUTHORIZED -> R.string.authent_authent_authent_failed_message_text
            else -> DEFAULT_ERROR_MESSAGE_ID
        }

        /**
         * Returns the first wording with the same code whose text matches: a case-sensitive
         * substring when partial, otherwise case-insensitive equality.
         */
        private fun findWording(errorCode: Int, message: String) =
            enumValues<ErrorWording>().firstOrNull {
                if (it.partial) {
                    message.contains(it.message)
                } else {
                    message.equals(it.message, true)
                } && it.code == errorCode
            }

        /**
         * Removes <error> and </error> tags and trims, so "<error>Bad</error> " becomes "Bad".
         */
        fun cleanMessage(message: String): String {
            return message.replace(XML_TAG_ERROR_REGEX, "").trim()
        }
    }

}
