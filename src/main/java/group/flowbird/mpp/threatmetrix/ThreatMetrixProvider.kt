/*
 * Sets up the ThreatMetrix profiling SDK for the fraud-prevention server of a country, then runs
 * device profiling and keeps the resulting session id in the app's shared preferences.
 * Construction picks the server and initializes the SDK singleton, so doProfiling relies on the
 * constructor having run first. doProfiling starts a profile under a fresh random session id and
 * stores that id at once if the handle exposes one. The completion callback later stores the id
 * again on TMX_OK or clears it otherwise. After every completion it runs the caller's
 * onSessionComplete.
 */
package group.flowbird.mpp.threatmetrix

import android.content.SharedPreferences
import android.util.Log
import com.lexisnexisrisk.threatmetrix.TMXConfig
import com.lexisnexisrisk.threatmetrix.TMXEndNotifier
import com.lexisnexisrisk.threatmetrix.TMXProfiling
import com.lexisnexisrisk.threatmetrix.TMXProfilingHandle
import com.lexisnexisrisk.threatmetrix.TMXProfilingOptions
import com.lexisnexisrisk.threatmetrix.TMXStatusCode
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.MigrationUtils
import java.util.ArrayList
import java.util.Date
import java.util.UUID

/**
 * The country used is the customer's favourite country code when a customer with one is given,
 * otherwise countryCode.
 */
class ThreatMetrixProvider(
    val activity: AbstractActivity,
    val customerModel: CustomerModel? = null,
    val countryCode: String? = null,
    val onSessionComplete: (() -> Unit)? = null
) {
    private val logTag = "ThreatMetrix"
    /**
     * Assigned only by doProfiling and read only there after assignment.
     */
    private lateinit var profileHandle: TMXProfilingHandle

    init {
        // If getFraudPreventionServer returns null, the let chain yields null and TMXProfiling is
        // never initialized.
        val fraudPreventionServer =
            MigrationUtils.getFraudPreventionServer(customerModel?.favouriteCountryCode ?: countryCode)
        try {
            fraudPreventionServer?.let { server ->
                TMXConfig()
                    .setOrgId(server.organizationId)
                    .setFPServer(server.profilingUrl)
                    .setContext(activity.applicationContext)
                    .setRegisterForLocationServices(false)
            }?.also { config ->
                TMXProfiling.getInstance().init(config)
            }
        } catch (e: IllegalArgumentException) {
            // A bad configuration value is only logged, so construction still succeeds and the
            // provider is still returned.
            Log.d("ThreatMetrix", "IllegalArgumentException $e")
        }
    }

    /**
     * Receives the SDK's end-of-profiling result, which may be null.
     */
    private inner class SessionCompleteListener : TMXEndNotifier {
        override fun complete(result: TMXProfilingHandle.Result?) {
            Log.d(
                logTag,
                "profile completed with: ${result?.status} - ${result?.status?.desc}" +
                        "sessionId = ${result?.sessionID}"
            )

            // Only a non-null result with a non-null session id and TMX_OK status keeps the id;
            // every other case calls the object below, which removes the stored id.
            when {
                result == null -> ClearSessionAction()
                result.sessionID == null -> ClearSessionAction()
                result.status == TMXStatusCode.TMX_OK -> storeSessionId(result.sessionID)
                else -> ClearSessionAction()
            }

            // Runs after both the store and the clear branches, so callers are notified on failure
            // too.
            onSessionComplete?.invoke()
        }
    }

    // region ClearSessionAction
    private object ClearSessionAction : () -> Unit {
        /**
         * Removes the session id through SharedPreferencesManager rather than editing the
         * preferences directly.
         */
        override fun invoke() {
            SharedPreferencesManager.getInstance().clearThreatMetrixSessionId()
        }
    }
    // end region ClearSessionAction

    fun doProfiling() {
        Log.d(logTag, "using: 7.3-50")

        // An empty list, so no custom attributes are sent with the profile.
        val customAttributes = ArrayList<String>()
        val options = TMXProfilingOptions()
            .setCustomAttributes(customAttributes)
            .setTMXBehavioSecRunningActivity(activity)
            .setSessionID(UUID.randomUUID().toString())

        profileHandle = TMXProfiling.getInstance().profile(options, SessionCompleteListener())

        // Storing the handle's id now makes it available before the callback fires; the callback
        // then either rewrites it or clears it.
        profileHandle.sessionID?.let(::storeSessionId)

        Log.d(logTag, "sessionId = ${profileHandle.sessionID}")
    }

    private fun storeSessionId(sessionId: String) {
        // The last profiling time is stamped whenever an id is stored, from either path.
        AbstractActivity.setLastProfilingTime(Date())
        val sharedPreferences: SharedPreferences = SharedPreferencesManager.getInstance().mAppPrefs
        val editor = sharedPreferences.edit()

        // Store the String value
        editor.putString("ThreatMetrixSessionId", sessionId)

        // apply writes to disk asynchronously, while the in-memory value is visible at once.
        editor.apply()
    }

}
