/*
 * Base activity for screens that need a signed-in customer, built on ResultActivity; it checks the
 * session on every fragment resume and on start, and sends the user to LoginActivity when there is
 * no customer or when the app stayed in the background too long. Auto-logout uses a shared
 * timestamp: onStop sets it when appActivityCounter reaches 0, and onStart compares it with the
 * configured duration. logOut clears stored credentials, social sign-in, in-memory state and
 * database tables, then starts a fresh login task. onCreate also starts park facility loading, a
 * bookmark refresh and Batch in-app message handling.
 */
package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.databinding.ActivityContentFrameBinding
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistorySearchObject
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.model.InAppAwareListener
import group.flowbird.mpp.utils.BaseParkFacilityProvider
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.AuthenticatedActivitySetter
import group.flowbird.mpp.widget.FlowbirdWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.reflect.KClass

abstract class AuthenticatedActivity : ResultActivity() {
    companion object {
        private val TAG: String = AuthenticatedActivity::class.java.toString()
        /**
         * Kept in the companion, so it is shared by every AuthenticatedActivity instance: one
         * activity's onStop writes it and another's onStart reads it. Null means no background
         * period is being tracked.
         */
        private var backgroundTime: Date? = null
    }

    private var screenNameResId: Int? = null
    private lateinit var binding: ActivityContentFrameBinding
    /**
     * Read once when the instance is constructed, so later changes to appActivityCounter do not
     * change this flag for the instance.
     */
    private val isFirstActivity = appActivityCounter == 2
    /**
     * Registered as a field initializer, which is before the activity is started, as the Activity
     * Result API requires.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLoginResult(result)
        }
    private val inAppAwareListener = InAppAwareListener { isShowed ->
        showInAppMessage(isShowed)
    }

    override val trackScreenNameResId: Int?
        get() = screenNameResId

    private fun handleAutoLogout(isExpired: Boolean) {
        if (isExpired) {
            Log.d("AutoLogout", "Reset")
            logOut()
        }
    }

    /**
     * Returns false when no background time was recorded. For example, with numberOfMinutes = 5
     * the limit is 300000 ms, so 300000 ms or more in the background returns true.
     */
    private fun isBackgroundTimeExceeded(numberOfMinutes: Int): Boolean {
        if (backgroundTime != null) {
            val timeNow = Date()
            val diffInTime = timeNow.time - (backgroundTime?.time ?: 0L)
            Log.d("AutoLogout", "Background time $diffInTime")
            if (diffInTime >= numberOfMinutes * 60000) {
                return true
            }
        }
        return false
    }

    /**
     * A cancelled login does nothing. Any other result counts as success only if it is RESULT_OK
     * and a current customer now exists; otherwise onAuthFailed(true) finishes this activity
     * instead of reopening login.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_CANCELED) {
            if (result.resultCode == Activity.RESULT_OK && flowbirdRepository.accountRepository.currentCustomer != null) {
                onAuthSuccess()
            } else {
                onAuthFailed(true)
            }
        }
    }

    private fun hasProfilingTimedOut(numberOfMinutes: Int): Boolean {
        // Returns false when no profiling time was ever recorded.
        val profilingTime = lasProfilingTimne ?: return false
        val timeNow = Date()
        val diffInTime = timeNow.time - profilingTime.time
        return diffInTime >= numberOfMinutes * 60000
    }

    private fun resetBackgroundTime() {
        backgroundTime = null
        Log.d("AutoLogout", "resetBackgroundTime")
    }

    private fun markBackgroundTime() {
        backgroundTime = Date()
        Log.d("AutoLogout", "Go to Background")
    }

    override fun getSupportParentActivityIntent(): Intent? {
        // The extra holds a fully qualified activity class name set by the caller. If it is
        // missing or cannot be loaded, the parent falls back to this activity's own class.
        val senderKey =
            intent.getStringExtra("com.parkeon-mpp.androidapp.sender_activity_class_key")
        var parent: Intent
        if (senderKey != null) {
            try {
                parent =
                    Intent(this, Class.forName(senderKey))
            } catch (e: ClassNotFoundException) {
                BkLog.e(TAG, "Don't know this class", e)
                CrashlyticsManager.report("Unknown sender")
                CrashlyticsManager.report(e)
                parent = Intent(this, this::class.java)
            }
        } else {
            parent = Intent(this, this::class.java)
        }
        // Assigning flags replaces any existing flags with SINGLE_TOP only, so a running parent
        // instance is reused rather than stacked.
        parent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        return parent
    }

    open fun goToFragment(canonicalName: String?, bundle: Bundle?) {
        goToFragment(canonicalName, bundle, false)
    }

    /**
     * Registers the listener before popping a pending message, so the visibility callbacks cover
     * that message too.
     */
    protected fun handleBatchInApps() {
        Batch.Messaging.setLifecycleListener(inAppAwareListener)
        Batch.Messaging.setDoNotDisturbEnabled(false)
        val pendingMessage: BatchMessage? = Batch.Messaging.popPendingMessage()
        if (pendingMessage != null) {
            Batch.Messaging.show(this, pendingMessage)
        }
    }

    /**
     * Credentials are cleared first, then the Google or Facebook session matching the stored auth
     * type is signed out, then in-memory state, widgets, search objects and the fragment stack are
     * reset.
     */
    fun logOut(showEmailLogin: Boolean = false) {
        credentialsKeeper.also {
            it.removeUserData()
            it.removeYBUserToken()
            it.saveJwtAccessToken(null)
            it.saveJwtRefreshToken(null)
            when (credentialsKeeper.getSocialAuthType()) {
                CredentialsKeeper.SocialAuthType.GOOGLE -> {
                    val mGoogleSignInClient =
                        GoogleSignIn.getClient(this, Caller.getGoogleSignInOptions(this))
                    mGoogleSignInClient.signOut()
                }

                CredentialsKeeper.SocialAuthType.FACEBOOK -> {
                    LoginManager.getInstance().logOut()
                }

                else -> {}
            }
        }

        clearUserData()

        FlowbirdWidget.resetWidgets(this)

        HistoryTicketSearchObject.reset()

        clearStackFragmentAllowStateLoss()

        flowbirdRepository.accountRepository.setCurrentCustomer(null)

        InvoiceHistorySearchObject.reset()

        // Database rows are deleted in a coroutine. The completion handler starts login on a
        // cleared task and finishes this activity; it runs whether the job completes, fails or is
        // cancelled.
        lifecycleScope.launch {
            flowbirdDBRepository.vehicleDao.deleteAll()
            flowbirdDBRepository.bookmarkDao.deleteAll()
        }.invokeOnCompletion {
            val loginActivity = Intent(this@AuthenticatedActivity, LoginActivity::class.java)
            loginActivity.putExtra("show_email_login", showEmailLogin)
            loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(loginActivity)

            (applicationContext as ApplicationParkeon).sendGAEvent(
                getString(R.string.stats_category_feature),
                getString(R.string.stats_action_perform),
                getString(R.string.stats_label_manual_logout)
            )
            this@AuthenticatedActivity.finish()
        }
    }

    /**
     * With afterLogin false (session lost while in use) it logs automatic-logout events and opens
     * login for a result. With true (login already returned without a customer) it only finishes.
     */
    fun onAuthFailed(afterLogin: Boolean) {
        if (!afterLogin) {
            (applicationContext as ApplicationParkeon).sendGAEvent(
                getString(R.string.stats_category_feature),
                getString(R.string.stats_action_automatic),
                getString(R.string.stats_label_automatic_logout)
            )
            trackEvent(
                getString(R.string.firebase_analytics_categpry_app),
                getString(R.string.firebase_analytics_action_manual_logout),
                null, null
            )
            loginLauncher.launch(Intent(this, LoginActivity::class.java))
        } else {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityContentFrameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // On success, park facility data for the customer is refreshed; on failure, only the
        // country is fetched, with true passed to getCountry.
        parkFacilityProvider.init(object : BaseParkFacilityProvider.ParkFacilityCallback {
            override fun onInitialized() {
                lifecycleScope.launch {
                    parkFacilityRepository.updateParkFacilityDataForCustomer()
                }
            }

            override fun onInitializationFailed() {
                lifecycleScope.launch {
                    countryRepository.getCountry(true)
                }
            }
        }, null)

        updateBookmarkDB()
        handleBatchInApps()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate so the white-branding parameters apply to views that already exist.
        AuthenticatedActivitySetter().setParams(this, uiParams)
    }

    override fun onResumeFragments() {
        // super.onResumeFragments is called only when a customer exists, so fragments are not
        // resumed while the login screen is being launched.
        if (flowbirdRepository.accountRepository.currentCustomer == null) {
            onAuthFailed(false)
        } else {
            onAuthSuccess()
            super.onResumeFragments()
        }
    }

    open fun onAuthSuccess() {}

    override fun onStart() {
        super.onStart()
        Log.d("AutoLogout", "onStart $this appActivityCounter $appActivityCounter")
        // When this is the first activity, any stale background timestamp is cleared instead of
        // being checked.
        if (isFirstActivity) resetBackgroundTime()
        else {
            val password = credentialsKeeper.getPassword()
            val sharedPreferences = getParkeonSharedPreference()
            val keepMeLoggedIn = sharedPreferences.getBoolean("group.flowbird.mpp.keep_me_logged_in", false)
            // The timeout check is skipped only when a password is saved and keep-me-logged-in is
            // true. For example, with keep-me-logged-in false, a long enough background time
            // triggers logOut.
            if (password.isNullOrEmpty() || !keepMeLoggedIn) {
                handleAutoLogout(isBackgroundTimeExceeded(resources.getInteger(R.integer.log_out_duration)))
            }
            val customer = flowbirdRepository.accountRepository.currentCustomer
            if (customer != null) {
                // The second argument tells whether the last profiling is older than the
                // configured threatmetrix_timeout minutes.
                updateThreatMetrixIdIfNeeded(
                    customer,
                    hasProfilingTimedOut(resources.getInteger(R.integer.threatmetrix_timeout))
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d("AutoLogout", "onStop $this appActivityCounter $appActivityCounter")
        // The timestamp is set only when the counter reaches 0, so moving between activities
        // inside the app does not start the background clock.
        if (appActivityCounter == 0) {
            markBackgroundTime()
        }
    }

    fun showInAppMessage(isShowed: Boolean) {
        // The Batch root view exists only while an in-app message is attached, so a missing view
        // is ignored.
        findViewById<View?>(R.id.com_batchsdk_messaging_root_view)?.let {
            it.visibility = if (isShowed) View.VISIBLE else View.GONE
        }
    }

    fun updateBookmarkDB() {
        // The with block brings manageProgressbarVisibility into scope, and it is applied to the
        // launched job.
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                try {
                    // Nothing is refreshed when there is no customer or login. The network or
                    // database work runs on the IO dispatcher, and any Throwable is logged rather
                    // than rethrown, so a failed refresh does not crash the activity.
                    flowbirdRepository.accountRepository.currentCustomer?.login?.let {
                        withContext(Dispatchers.IO) {
                            bookmarkRepository.refreshBookmarks(it)
                        }

                    }
                } catch (e: Throwable) {
                    Log.e(this@AuthenticatedActivity.javaClass.name, e.message, e)
                }
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Tells the listener which fragment is showing, so it can decide how to handle in-app messages
     * for that screen.
     */
    fun updateInAppAwareListener(fragmentClass: KClass<out AbstractFragment>) {
        inAppAwareListener.setCurrentFragmentClass(fragmentClass)
    }

}
