package group.flowbird.transit.auth

import lordeno.UI
import lordeno.response.ErrorMsg
import lordeno.response.auth.UserAuth

/**
 * Signs the user in to the ticketing API on a medium, with the credentials of the app's account.
 */
class TransitAuthorizationManager(private val ui: UI) {

    fun authorize(mediaId: String, email: String, password: String, success: () -> Unit, error: (ErrorMsg) -> Unit) {
        ui.retrieveAuthToken(mediaId, UserAuth(email, password), success = { authorized ->
            if (authorized) success() else error(ErrorMsg.EmptyResponse("No ticketing token"))
        }, error = error)
    }
}
