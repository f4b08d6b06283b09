/*
 * Holds the Google sign-in setup and the string keys shared through this singleton.
 * getGoogleSignInOptions asks for the user's email and an ID token for the web client ID read from
 * the app resources.
 */
package group.flowbird.mpp.data

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import group.flowbird.mpp.R
import java.util.HashMap

object Caller {
    fun getGoogleSignInOptions(context: Context): GoogleSignInOptions{
        // Configure Google Sign In
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.resources.
            getString(R.string.default_web_client_id))
        .requestEmail()
        .build()
    }

    /**
     * A plain HashMap, not synchronized, shared by every user of the singleton. It starts empty,
     * and nothing in this object fills it.
     */
    val DATA_CENTER_URL_MAP = HashMap<String, String>()

    //Keys :
    const val ACTION_KEY = "action"
    const val FORCE_KEY = "force"
    const val START_TIME_KEY = "startTime"
    const val ORDER_KEY = "order"
    const val ALERT_PROPOSALS_KEY = "alertProposals"
    const val AUTORENEWAL_KEY  = "enableAutoRenewal"
    const val PAYMENT_ACCOUNT_UID_KEY  = "paymentAccountUid"
    const val AMOUNT_TO_RELOAD_KEY = "amountToReload"
    const val OGONE_3DSECURE_ACCEPT_URL = "acceptUrl"
    const val OGONE_3DSECURE_DECLINE_URL = "declineUrl"
    const val OGONE_3DSECURE_EXCEPTION_URL = "exceptionUrl"
    const val REMINDER_DELAY = "reminderDelay"
}
