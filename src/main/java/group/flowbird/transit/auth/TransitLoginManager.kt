package group.flowbird.transit.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.transit.media.MediaHandler
import lordeno.UI
import lordeno.response.ErrorMsg

/**
 * Signs a customer in to the transit tab: takes the phone's medium, signs in on it with the
 * account's credentials and records the medium among the customer's media. The answer reaches
 * the screen only while it is not destroyed.
 */
class TransitLoginManager(
    private val mediaHandler: MediaHandler,
    private val authorizationManager: TransitAuthorizationManager,
    private val assignMediaManager: AssignMediaTransitManager,
    ui: UI,
    proxy: LordenoProxy,
    private val lifecycleOwner: LifecycleOwner,
    private val loginId: String,
) {

    fun assignMediaAndAuthorize(
        customer: CustomerModel,
        credentialsKeeper: CredentialsKeeper,
        success: (CustomerModel) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        val login = credentialsKeeper.getLogin()
        val password = credentialsKeeper.getPassword()
        val failure: (ErrorMsg) -> Unit = { if (isAlive()) error(it) }
        if (login == null || password == null) {
            failure(ErrorMsg.UnknownError("No credentials to sign in to transit"))
            return
        }
        mediaHandler.getMediaId(loginId, { mediaId ->
            authorizationManager.authorize(mediaId, login, password, {
                val updated = assignMediaManager.assignMedia(customer, mediaId, loginId)
                if (isAlive()) success(updated)
            }, failure)
        }, failure)
    }

    private fun isAlive() = lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
}
