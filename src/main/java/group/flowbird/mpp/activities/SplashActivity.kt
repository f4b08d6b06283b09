/*
 * Runs the launch screen: it loads translations, the app version policy and the trademark's
 * deployment countries, then picks the first screen to open. Each load sets its own volatile flag,
 * and proceedIfReady goes on only once all three are set. proceedIfReady is called from onResume,
 * from the translation receiver, from both fetches and from the animation listener, so the routing
 * after it can run more than once. Routing goes from the version check to an optional update
 * dialog, then the favourite country, then the deep link, then the push payload, and ends at
 * login. A mandatory update stops the chain with a dialog that closes the activity.
 */
package group.flowbird.mpp.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreenViewProvider
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.asyn_storage.AsyncStorage
import group.flowbird.mpp.databinding.SplashBinding
import group.flowbird.mpp.fragments.CongratulationFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.Version
import group.flowbird.mpp.model.map.data.PositionLatLonZoom
import group.flowbird.mpp.model.pojo.trademark.Trademark
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.TranslationService
import group.flowbird.mpp.translation.TranslationsResultReceiver
import group.flowbird.mpp.utils.AccountSetupUtil
import group.flowbird.mpp.utils.ApplicationUtils
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.version.VersionManager
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : ResultActivity(), TranslationsResultReceiver.Receiver {
    private val logTag = SplashActivity::class.java.canonicalName
    override val trackScreenNameResId: Int = R.string.analytics_tag_splash
    /**
     * Set in onCreate; onResume subtracts it for the start-up timing and proceedIfReady logs the
     * elapsed time.
     */
    private var startTimeMillis = -1L
    /**
     * Latest policy passed to checkVersion; checkUpdateRequired reads its updateUrl.
     */
    private var version: Version? = null
    /**
     * Set by checkVersion when a newer version exists but is not required; it drives the optional
     * update dialog.
     */
    private var updateAvailable = false
    /**
     * Limits the splash timing to the first onResume.
     */
    private var userTimingsTracked = false
    /**
     * False while the MotionLayout transition runs; openLogin starts nothing until it is true
     * again.
     */
    private var animationEnabled = true
    private var translationsReceiver: TranslationsResultReceiver? = null
    private var deeplinkUri: Uri? = null
    /**
     * Null until the first /verification routing launches the token check.
     */
    private var verification: Job? = null
    /**
     * Read by handlePushPayload for its category and vehicle_id values.
     */
    private var pushPayload: Bundle? = null
    /**
     * Decides whether openLogin builds shared-element transition options.
     */
    private var hasMotionLayout = true

    /**
     * These three flags are written from coroutines and from the translation receiver's handler;
     * volatile makes each write visible to whichever thread next calls proceedIfReady.
     */
    @Volatile
    private var translationsReady = false
    @Volatile
    private var versionChecked = false

    private lateinit var splashBinding: SplashBinding

    @Volatile
    private var trademarkLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before setContentView, and its exit listener removes the
        // system view.
        val splashScreen = installSplashScreen()
        splashScreen.setOnExitAnimationListener { hideSplashScreen(it) }
        super.onCreate(savedInstanceState)
        trackEvent(getString(R.string.analytics_tag_splash), null)
        // The root may or may not be a MotionLayout
        splashBinding = SplashBinding.inflate(LayoutInflater.from(this))
        hasMotionLayout = splashBinding.root is MotionLayout
        startTimeMillis = System.currentTimeMillis()
        setContentView(splashBinding.root)
        ApplicationUtils.checkFirstLaunch(this)
        // The property is set only when both the package info and its version name are present.
        ApplicationUtils.getPackageInfo(applicationContext)?.versionName?.let {
            setAnalyticsUserProperty(
                getString(R.string.firebase_analytics_user_property_version),
                it
            )
        }
        pushPayload = intent.extras?.getBundle("batchPushPayload")

        val data: Uri? = this.intent.data
        if (data != null) {
            val latStr = data.getQueryParameter("lat")
            val lonStr = data.getQueryParameter("lon")
            val zoomStr = data.getQueryParameter("zoom")
            // Example: lat=48.85&lon=2.35&zoom=14 gives PositionLatLonZoom(48.85, 2.35, 14.0f). A
            // zoom with no valid lat or lon gives NaN coordinates. A malformed zoom sets no
            // position.
            if (zoomStr?.toFloatOrNull() != null && latStr?.toDoubleOrNull() != null && lonStr?.toDoubleOrNull() != null) {
                flowbirdRepository.accountRepository.setDeeplinkPosition(
                    PositionLatLonZoom(
                        latStr.toDouble(),
                        lonStr.toDouble(),
                        zoomStr.toFloat()
                    )
                )
            } else if (zoomStr?.toFloatOrNull() != null) {
                flowbirdRepository.accountRepository.setDeeplinkPosition(
                    PositionLatLonZoom(
                        Double.NaN,
                        Double.NaN,
                        zoomStr.toFloat()
                    )
                )
            }
        }
        // Kept for handleDeeplink, which runs only after the gate opens; it is stored even when it
        // carries no position.
        deeplinkUri = data

        // Only animate on a fresh start, not on recreation
        if (savedInstanceState == null) {
            (splashBinding.root as? MotionLayout)?.addTransitionListener(object :
                MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                    // Starting the transition holds back the login route until the animation ends.
                    setAnimationEnabled(false)
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(
                    motionLayout: MotionLayout?,
                    currentId: Int
                ) {
                    // Window changes and the re-check are posted with runOnUiThread rather than
                    // run in the listener directly.
                    runOnUiThread {
                        window.setBackgroundDrawableResource(R.drawable.splash_background_blurred)
                        // Re-enabling calls proceedIfReady, which reaches openLogin again if that
                        // route was skipped during the animation.
                        setAnimationEnabled(true)
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })

        }

        // Nothing loads until this callback runs, so no flag can be set before it.
        doAfterPushNotificationsPermissionGranted {
            // The calls run one after another in one coroutine: the receiver and service start
            // first, then the version fetch is awaited, then the trademark fetch.
            lifecycleScope.launch {
                registerTranslationsReceiver()
                fetchAppVersions()
                fetchTrademark()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dismissAlertDialog()
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // An error counts the same as finished, so a failed translation download does not block
        // start-up; other status codes are ignored.
        if (resultCode == TranslationService.STATUS_FINISHED
            || resultCode == TranslationService.STATUS_ERROR
        ) {
            translationsReady = true
            proceedIfReady()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.stats_screen_splash))
        if (!userTimingsTracked) {
            userTimingsTracked = true
            // Measures from onCreate to the first resume, e.g. created at 1000 ms and resumed at
            // 1450 ms gives 450 ms.
            val duration = System.currentTimeMillis() - startTimeMillis
            trackUserTimings(duration, getString(R.string.stats_screen_splash))
        }
        // Re-checking here resumes routing on return; after leaving for an optional update the
        // dialog can show again, because updateAvailable stays true.
        proceedIfReady()
    }

    private suspend fun registerTranslationsReceiver() {
        // Without a looper on this thread, no receiver or service starts and translationsReady is
        // never set.
        val looper = Looper.myLooper() ?: return
        // Results are posted through a handler on this looper, so onReceiveResult runs on this
        // thread.
        translationsReceiver = TranslationsResultReceiver(Handler(looper)).apply {
            setReceiver(this@SplashActivity)
        }
        val intent = Intent(Intent.ACTION_SYNC, null, this, TranslationService::class.java).apply {
            // Pass the receiver so the service can report back
            putExtra("receiver", translationsReceiver)
        }
        // From Android O on, a foreground service start is used, and that service then has to call
        // startForeground itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(intent)
        } else {

            withContext(Dispatchers.Main) {
                startForegroundService(intent)
            }
        }
    }

    private suspend fun fetchTrademark() {
        // The result is matched on its Success and Error cases below.
        val result = BaseRepository.safeApiCall {
            return@safeApiCall Rest.getTrademark()
        }
        when (result) {
            is HttpResult.Success -> {
                // A success with null data leaves trademarkLoaded false, so the gate never opens.
                result.data?.let {
                val trademark = Trademark()
                // Each country's registrationActive list must contain this app type string for the
                // country to be kept.
                val appType = UiParamsInitializer.AppTargetType.initWithApplicationId(
                    BuildConfig.APPLICATION_ID
                )
                val appTypeString = appType.toString()

                // Example: with app type A, a country whose registrationActive holds A is copied
                // under its countryCode, while one with a null list or a list without A is
                // dropped.
                if (BuildConfig.HARDCODED_PARK_FACILITY == null) {
                    it.deploymentCountryMap.values
                        .filter { deploymentCountry ->
                            val registrationActive = deploymentCountry.registrationActive
                            registrationActive != null && registrationActive.contains(
                                appTypeString
                            )
                        }.forEach { deploymentCountry ->
                            trademark.deploymentCountryMap[deploymentCountry.countryCode] =
                                deploymentCountry
                        }
                } else {
                    // With a hard-coded facility, only the default favourite country is copied
                    // from the response.
                    val deploymentCountry = it.deploymentCountryMap[uiParams.defaultFavouriteCountry]!!
                    trademark.deploymentCountryMap[deploymentCountry.countryCode] =
                        deploymentCountry
                }
                // The singleton is filled before the flag is set, so the lookup below and later
                // routing see the filtered map.
                TrademarkSingleton.initTrademark(trademark)
                trademarkLoaded = true
                val defaultDeploymentCountry =
                    TrademarkSingleton.getDeploymentCountry(uiParams.defaultFavouriteCountry)
                // Pinning is off when the default country is missing from the filtered map.
                Rest.certificatePinningActive =
                    defaultDeploymentCountry?.certificatePinningActive ?: false
                // Rest can only be initialised once the trademark is loaded
                Rest.initRest()
                proceedIfReady()
                }
            }

            is HttpResult.Error -> {
                // On error the flag stays false, so this fetch never lets routing proceed.
                onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    private suspend fun fetchAppVersions() {
        val result = BaseRepository.safeApiCall {
            return@safeApiCall Rest.getVersion()
        }
        when (result) {
            is HttpResult.Success -> {
                result.data?.let{
                // Only the first version entry is used; when checkVersion returns false for a
                // mandatory update, versionChecked stays false, routing never starts, and the
                // mandatory dialog takes over.
                it.version?.first()?.let { version ->
                    if (checkVersion(version)) {
                        versionChecked = true
                        proceedIfReady()
                    }
                }
                }
            }

            is HttpResult.Error -> {
                // On a failed request, a built-in Version goes through checkVersion, and the flag
                // is set whatever that returns.
                checkVersion(defaultVersion())
                versionChecked = true
                proceedIfReady()
            }
        }
    }

    fun setAnimationEnabled(enabled: Boolean) {
        // animationEnabled is not part of the gate; this call only gives routing another chance to
        // run.
        animationEnabled = enabled
        proceedIfReady()
    }

    private fun proceedIfReady() {
        // Example: if the trademark arrives last, fetchTrademark's call is the one that passes
        // here.
        if (translationsReady && versionChecked && trademarkLoaded) {
            BkLog.d(
                "LOADING",
                "App started for ${System.currentTimeMillis() - startTimeMillis} ms"
            )

            checkUpdateRequired()
        }
    }

    private fun checkFavouriteCountry() {
        // With selection on, a stored choice wins; with none stored, a stored yBUser gets the
        // default country, and otherwise the selection screen opens.
        if (uiParams.isFavouriteCountrySelection) {
            val selectedCountry = getParkeonSharedPreference(this)
                .getString("com.parkeon-mpp.androidapp.favourite_country", null)

            when (selectedCountry) {
                null -> {
                    val hasActiveUser = AsyncStorage(this).yBUser != null
                    if (hasActiveUser) {
                        saveFavouriteCountry(uiParams.defaultFavouriteCountry)
                        setAnalyticsUserProperty(
                            getString(R.string.firebase_analytics_user_property_country),
                            uiParams.defaultFavouriteCountry
                        )
                        handleDeeplink()
                    } else {
                        openCountrySelection()
                    }
                }

                else -> {
                    setAnalyticsUserProperty(
                        getString(R.string.firebase_analytics_user_property_language),
                        Locale.getDefault().language
                    )
                    setAnalyticsUserProperty(
                        getString(R.string.firebase_analytics_user_property_country),
                        selectedCountry
                    )
                    handleDeeplink()
                }
            }
        } else {
            // Without selection, the default country overwrites any stored choice on each launch.
            saveFavouriteCountry(uiParams.defaultFavouriteCountry)
            setAnalyticsUserProperty(
                getString(R.string.firebase_analytics_user_property_country),
                uiParams.defaultFavouriteCountry
            )
            handleDeeplink()
        }
    }

    private fun showAlertDialog(messageId: Int) {
        // The dialog's button listener finishes the activity.
        displayAlertDialog(messageId) { _, _ ->
            finish()
        }
    }

    private fun saveFavouriteCountry(isoLocale: String) {
        val prefs = getParkeonSharedPreference(this)
        val editor = prefs.edit()
        editor.putString(
            "com.parkeon-mpp.androidapp.favourite_country",
            isoLocale
        )
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value.
        editor.apply()

        setAnalyticsUserProperty(
            getString(R.string.firebase_analytics_user_property_language),
            Locale.getDefault().language
        )
    }

    private fun openCountrySelection() {
        // With no trademark in the singleton nothing opens, and the splash stays.
        TrademarkSingleton.getTrademark()?.let { trademark ->
            startActivity(
                CountrySelectionActivity.getIntent(
                    this,
                    addNewCountry = true,
                    countries = trademark.deploymentCountriesCodesList as? ArrayList<String>,
                    launchedFromRateSearchScreen = false
                )
            )
            finish()
        }
    }

    private fun checkUpdateRequired() {
        var shouldCheckFavouriteCountry = true
        // An optional update with a missing or empty URL is skipped, and routing goes straight on.
        if (updateAvailable) {
            val updateUrl = version?.updateUrl
            if (updateUrl != null && updateUrl.isNotEmpty()) {
                shouldCheckFavouriteCountry = false
                // The dialog now owns routing: cancel continues to the country check, while update
                // leaves routing stopped.
                showOptionalUpdateDialog(updateUrl)
            }
        }
        if (shouldCheckFavouriteCountry) {
            checkFavouriteCountry()
        }
    }

    private fun showOptionalUpdateDialog(updateUrl: String) {
        val popup = Popup(
            this,
            R.drawable.ic_google_play_50dp,
            uiParams.primary100,
            uiParams.black50,
            0,
            null,
        )

        with(popup) {
            setMessage(getTranslatedString(R.string.general_should_update_message_text))
            // Not cancelable, so one of the two buttons must be used.
            setCancelable(false)

            // Opening the store does not continue routing; coming back triggers onResume and the
            // update check again.
            setPositiveButton(getTranslatedString(R.string.version_upgrade_dialog_button_title)) { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(updateUrl)
                    )
                )
            }
            setNegativeButton(getTranslatedString(R.string.general_cancel)) { dialog, which ->
                continueAfterUpdateSkipped(this@SplashActivity, dialog, which)
            }
            displayDialog(this)
        }
    }

    private fun showMandatoryUpdateDialog(updateUrl: String) {
        val popup = Popup(
            this,
            R.drawable.ic_google_play_50dp,
            uiParams.primary100,
            uiParams.black50,
            0,
            null
        )
        with(popup) {
            setMessage(getTranslatedString(R.string.general_must_update_message_text))
            setCancelable(false)

            // The only button is the negative one; its dismiss fires the dismiss listener, so the
            // activity finishes as the store opens.
            setNegativeButton(getTranslatedString(R.string.version_upgrade_dialog_button_title)) { dialog, _ ->
                dialog.dismiss()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(updateUrl)
                    )
                )
            }
            // Any dismissal, the button's included, closes the splash, so the outdated app cannot
            // go on.
            setOnDismissListener {
                this@SplashActivity.finish()
            }

            displayDialog(this)
        }

    }

    /**
     * Fallback policy, used only when the version request fails.
     */
    private fun defaultVersion() = Version(
        "1.2",
        "1.2",
        "BATCH",
        ""
    )

    private fun handleDeeplink() {
        // Cases are tried in order and the first match wins; a null URI, a null path or an
        // unmatched path falls through to the push payload.
        deeplinkUri?.let { uri ->
            uri.path?.let { path ->
                when {
                    path == "/newPassword" -> openNewPassword()
                    // The token is good for one use: later routings leave the running check alone.
                    path == "/verification" -> if (verification == null) verification = lifecycleScope.launch {
                        handleDeeplinkToken()
                    }

                    // This case needs an exact path, while the EV case below only needs the path
                    // to contain its marker.
                    path == getString(R.string.deeplink_path_prefix_rate_plan) -> openScreenWithExtra(
                        "open_rate_plan_screen"
                    )

                    path.contains(getString(R.string.deeplink_ev_unplug)) -> openScreenWithExtra(
                        "open_ev_summary_screen",
                        ParkeonUtils.extractStringAfterLastSlash(path)
                    )

                    // This case tests the whole URI string, not only the path.
                    deeplinkUri.toString()
                        .contains(getString(R.string.deeplink_path_prefix_invoice_history)) -> openScreenWithExtra(
                        "open_invoice_history_screen"
                    )

                    else -> handlePushPayload()
                }
                // Returning here keeps a matched deep link from also handling the push payload.
                return
            }

        }
        handlePushPayload()
    }

    private suspend fun handleDeeplinkToken() {
        // Without a token the coroutine ends with no route, and the splash stays open.
        val token = deeplinkUri?.getQueryParameter("token") ?: return
        val result = BaseRepository.safeApiCall {
            return@safeApiCall Rest.verifyEmail(token)
        }
        when (result) {
            is HttpResult.Success -> {
                // A customer already in the repository goes to congratulations; otherwise login
                // opens first.
                if (flowbirdRepository.accountRepository.currentCustomer != null) {
                    openCongratulations()
                } else {
                    openLogin()
                }
            }

            is HttpResult.Error -> {
                result.parkeonApiError.let {
                    // A 404 from the check opens login with the expired-verification flag; other
                    // errors go to the shared handler.
                    if (it.responseErrorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        openExpiredVerificationLogin()
                    } else {
                        onUnSuccessResponse(it)
                    }
                }
            }
        }
    }

    private fun openExpiredVerificationLogin() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            putExtra("expired_email_verification", true)
            // Clearing the task keeps back navigation from returning to the splash.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        }
        startActivity(intent)
        finish()
    }

    private fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)

        // When a URI opened the splash, it is forwarded with the extras, so login can act on the
        // same link.
        this@SplashActivity.intent.data?.let { data ->
            intent.data = data
            intent.putExtras(this@SplashActivity.intent)
        }

        // Pass all extras on to LoginActivity
        this@SplashActivity.intent?.let { myIntent ->
            myIntent.extras?.let {
                // putExtras can run twice here; the second call only writes the same keys again.
                intent.putExtras(this@SplashActivity.intent)
            }
        }

        // While a transition runs nothing starts and the splash stays; setAnimationEnabled(true)
        // retries through proceedIfReady. The other routes do not wait on this flag.
        if (animationEnabled) {
            var options: ActivityOptionsCompat? = null
            if (hasMotionLayout) {
                // Shared-element options exist only for a MotionLayout root; otherwise options
                // stays null and a plain start is used.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    // Pairs of views and their shared transition names
                    Pair(
                        splashBinding.backgroundImage,
                        "splash_background"
                    ),
                    Pair(
                        splashBinding.splashScreenLogo,
                        "brand_icon"
                    )
                )
            }
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // If the options bundle is rejected, the activity is started without a transition.
            try {
                startActivity(intent, options?.toBundle())
            } catch (_: IllegalArgumentException) {
                startActivity(intent)
            }
            finish()
        }


    }

    private fun openScreenWithExtra(name: String, stringValue: String? = null) {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // Example: openScreenWithExtra("open_rate_plan_screen") stores true, while the EV
            // route stores its extracted string; both are Serializable, so one putExtra call
            // serves both.
            val value: Serializable = stringValue ?: true
            putExtra(name, value)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun openNewPassword() {
        val intent = Intent(this, NewPasswordActivity::class.java)
        // Missing token or platform parameters are passed on as null extras.
        val deepLinkEmail = this@SplashActivity.intent?.data?.getQueryParameter("token")
        intent.putExtra("SET_DEEP_LINK_TOKEN", deepLinkEmail)
        val platform = this@SplashActivity.intent?.data?.getQueryParameter("platform")
        intent.putExtra("SET_LINK_PLATFORM", platform)
        startActivity(intent)
        finish()
    }

    private fun openCongratulations() {
        val intent = Intent(this, CongratulationsActivity::class.java)
        // Picks which congratulation key the fragment receives, based on whether account setup is
        // finished.
        if (AccountSetupUtil.isAccountSetupFinished(this)) {
            intent.putExtra(
                "fragment_registration_id_bundle",
                CongratulationFragment.KEY_ACCOUNT_SETUP_FINISHED
            )
        } else {
            intent.putExtra(
                "fragment_registration_id_bundle",
                CongratulationFragment.KEY_ACCOUNT_CREATED
            )

        }
        startActivity(intent)
        finish()
    }

    private fun handlePushPayload() {

        // Checked in this order: lprStart, lprStop, then a non-empty vehicle_id, and login
        // otherwise; a null payload reaches login.
        if (pushPayload?.getString("category") == "lprStart") {
            openScreenWithExtra("open_session_active_screen")
        } else if (pushPayload?.getString("category") == "lprStop") {
            openScreenWithExtra("open_session_history_screen")
        } else {
            val vehicleId = pushPayload?.getString("vehicle_id")
            if (vehicleId.isNotNullOrEmpty()) {
                openScreenWithExtra("open_vehicle_detail_with_id", vehicleId)
            } else {
                openLogin()
            }
        }
    }

    private fun checkVersion(result: Version): Boolean {
        BkLog.d(logTag, "version reply")
        // Stored before the checks, so checkUpdateRequired can read updateUrl later.
        version = result
        // Keep it on the application for access elsewhere
        (application as ApplicationParkeon).version = result

        // Check for minimum and last version
        val versionManager = VersionManager(this, result.min, result.last)
        if (versionManager.isUpdateMandatory) {
            BkLog.d(logTag, "App version is too low, update is mandatory")
            // With no update URL, a plain alert whose button closes the splash is shown instead.
            if (result.updateUrl.isEmpty()) {
                showAlertDialog(R.string.general_must_update_message_text)
            } else {
                showMandatoryUpdateDialog(result.updateUrl)
            }
            // Returning false tells fetchAppVersions not to set versionChecked.
            return false
        } else if (versionManager.isUpdateAvailable) {
            BkLog.d(logTag, "App update is available, but not mandatory")
            updateAvailable = true
        } else {
            BkLog.d(logTag, "App is up to date, no update needed")
        }
        return true
    }

    companion object {
        /** The system splash screen's view goes as soon as its exit starts, with no animation. */
        @JvmStatic
        fun hideSplashScreen(splashScreenViewProvider: SplashScreenViewProvider) = splashScreenViewProvider.remove()

        /** Skipping an optional update goes on to the country check. */
        @JvmStatic
        fun continueAfterUpdateSkipped(activity: SplashActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // The companion can call this private method because it sits inside the same class.
            activity.checkFavouriteCountry()
        }

        /** Cancelling closes the splash. */
        @JvmStatic
        fun finishOnCancel(activity: SplashActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }
}
