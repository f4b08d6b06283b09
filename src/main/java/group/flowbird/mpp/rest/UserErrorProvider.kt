package group.flowbird.mpp.rest

import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.io.IOException
import retrofit2.Response

/**
 * Picks the message that the user sees for a failed call: the screen's own map of API error
 * texts wins (its keys come with or without the `<error>` tags), else the message of the error
 * code and wording.
 */
object UserErrorProvider {

    @JvmStatic
    fun getUserErrorMessageResID(error: ParkeonApiError, userErrorMessages: Map<String, Int>): Int =
        userErrorMessages[error.rawMessage] ?: userErrorMessages[error.clearMessage] ?: error.messageId

    @JvmStatic
    fun getUserErrorMessageResID(body: String, code: Int, userErrorMessages: Map<String, Int>): Int =
        getUserErrorMessageResID(ParkeonApiError(body, code), userErrorMessages)

    @JvmStatic
    @Throws(IOException::class)
    fun getUserErrorMessageResID(response: Response<*>, userErrorMessages: Map<String, Int>): Int =
        getUserErrorMessageResID(ParkeonApiError(response), userErrorMessages)

    /**
     * The error body as text, read once; null without a body.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getResponseErrorBodyMessage(response: Response<*>): String? = response.errorBody()?.string()
}
