/*
 * Boots app-wide services when the process starts and keeps process-wide language and push state.
 * onCreate runs a fixed sequence: it sets the WebView data directory, then translations, Maps, the
 * Dagger graph, Firebase, REST and UI params, then self-injection and the stored language.
 * setLanguage in the companion saves a language and builds a locale-configured context in
 * appContext. getApplicationContext, language and country then read from that context;
 * getApplicationContext skips it when it is this instance, to avoid recursing into itself. Storing
 * a Version configures its push system; for Batch, push deeplinks become MainActivity extras.
 */
package group.flowbird.mpp

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.ColorUtils
import androidx.multidex.MultiDexApplication
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.BatchDeeplinkInterceptor
import com.batch.android.Config
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.db.DBModule
import group.flowbird.mpp.di.DaggerFlowbirdComponent
import group.flowbird.mpp.di.FlowbirdComponent
import group.flowbird.mpp.di.WhooshModule
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.Version
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.internal.di.modules.DynamicUiModule
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.transit.di.TransitRepositoryModule
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ApplicationParkeon : MultiDexApplication() {

    /**
     * Runs at construction, before onCreate, so vector compat is on before any resource is
     * inflated.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    @Inject
    lateinit var trackManager: FATrackManager
    /**
     * Assigned in onCreate; configureBatch and applyStoredLanguage read it, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var uiParams: UiParams

    // Storing a version goes through setVersion, which also sets up its push system
    @get:JvmName("version") @set:JvmName("version")
    var version: Version?
        get() = currentVersion
        set(value) { value?.let { setVersion(it) } }
    /**
     * Stays null until setVersion is called.
     */
    private var currentVersion: Version? = null
    /**
     * A value of -1 means nothing is remembered. The stop and extend start times are exclusive:
     * setting one resets the other to -1.
     */
    private var stopTicketStartTime: Long = -1
    private var extendTicketStartTime: Long = -1

    /**
     * The property accessors are renamed to "version" on the JVM, so this getter does not clash
     * with them.
     */
    fun getVersion(): Version? {
        return version
    }

    // Prefer the locale-configured context once one has been set
    override fun getApplicationContext(): Context =
        appContext?.takeIf { it !== this }?.applicationContext ?: super.getApplicationContext()

    /**
     * A stored language is used only when the selection feature is enabled; otherwise, or when
     * none is stored, uiParams.defaultLanguage is used. Example: stored "fr", feature off, default
     * "en" gives setLanguage("en"). If both are null, nothing changes.
     */
    private fun applyStoredLanguage() {
        val prefs = applicationContext.getParkeonSharedPreference()
        val lang = prefs.getString("group.flowbird.mpp.hong_kong.app_language", null)

        val config = lang.takeIf {
            uiParams.isLanguageSelectionFeatureEnabled
        } ?: uiParams.defaultLanguage

        // setLanguage writes the language back to preferences, so a fallback default is persisted
        // like a chosen one.
        config?.let { setLanguage(applicationContext, it) }
    }

    /**
     * Below API N this reads the single legacy locale; from N on it reads the first entry of the
     * locale list.
     */
    val language: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            (appContext ?: this).resources.configuration.locale.language
        else
            (appContext ?: this).resources.configuration.locales[0].language

    val country: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            (appContext ?: this).resources.configuration.locale.country
        else
            (appContext ?: this).resources.configuration.locales[0].country

    /**
     * Example: language "en", country "GB" gives "enrGB." when specific and "en." otherwise; an
     * empty country gives "enr.".
     */
    fun getCurrentLocalePrefix(specific: Boolean): String {
        val language = language
        return (if (specific) "$language" + "r" + country else language) + "."
    }

    /**
     * The singleton is re-initialised by setLanguage, so lookups follow the current language
     * context.
     */
    fun getTranslatedText(resId: Int, defaultValue: String? = null): CharSequence? {
        return SharedPreferencesManager.getInstance().getTranslateString(resId, defaultValue)
    }

    override fun onCreate() {
        super.onCreate()

        // From API P, WebView data directories cannot be shared between processes. Secondary
        // processes get a suffix from their process name, while the main process, whose name
        // equals packageName, keeps the default. The suffix must be set before any WebView exists,
        // and initDaggerComponent creates one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()?.takeIf { it != packageName }
            if (!processName.isNullOrEmpty()) WebView.setDataDirectorySuffix(processName)
        }

        // Must precede initDaggerComponent, which passes getInstance() into the component builder.
        SharedPreferencesManager.initializeInstance(this)

        // Requests the latest renderer; if Play services are missing, the exception is only
        // printed and startup continues.
        initGoogleMaps()
        initDaggerComponent(this)

        FirebaseApp.initializeApp(this)

        Rest.init(applicationContext)

        // Must be assigned before applyStoredLanguage, which reads it.
        uiParams = UiParamsPresenter().getUiParams()

        // Fills trackManager, which the send methods below depend on.
        daggerComponent?.inject(this)

        applyStoredLanguage()
        CrashlyticsManager.init(resources.getBoolean(R.bool.crashlytics_active))
        DateHolder.DurationShortLongWrapper.init()
        TrademarkSingleton.initializePreferences(this)

    }

    private fun initGoogleMaps() {
        try {
            MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, null)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
    }

    fun sendGAEvent(category: String, action: String, label: String?) {
        trackManager.trackEvent(category, action, label, null)
    }

    fun sendGAException(description: String, isFatal: Boolean) {
        trackManager.trackException(description, isFatal)
    }

    fun sendUserTimings(timingIntervalMilliseconds: Long, timingName: String) {
        trackManager.trackUserTimings(timingIntervalMilliseconds, timingName)
    }

    /**
     * configurePushSystem may do nothing, but the push system's cfgKey is stored either way.
     */
    fun setVersion(version: Version) {
        this.currentVersion = version

        val pushSystem: Version.PushSystem = version.pushSystem
        configurePushSystem(pushSystem)
        SharedPreferencesManager.getInstance().setPushSystem(pushSystem.cfgKey)
    }

    private fun configurePushSystem(pushSystem: Version.PushSystem?) {
        // With notifications disabled, nothing is configured; every push system other than BATCH
        // is ignored.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled() && pushSystem != null) {
            when (pushSystem) {
                Version.PushSystem.BATCH -> configureBatch()
                else -> {}
            }
        }
    }


    private fun initDaggerComponent(application: Application) {
        // languageIso2 comes from the system default locale, because the stored language is
        // applied later in onCreate. rawOffset excludes daylight saving; 3,600,000 ms converts to
        // 60 minutes.
        val params = SecureV2Params(
            languageIso2 = Locale.getDefault().language,
            screenHeight = ParkeonUtils.getScreenHeight(this),
            screenWidth = ParkeonUtils.getScreenWidth(this),
            timeZoneMinutes = TimeUnit.MINUTES.convert(
                TimeZone.getDefault().rawOffset.toLong(),
                TimeUnit.MILLISECONDS,
            ).toInt(),
            userAgent = WebView(this).settings.userAgentString,
        )

        // Stored in the companion so rootComponent can expose it to code without an instance.
        daggerComponent = DaggerFlowbirdComponent.builder()
            .application(application)
            .sharedPreferencesManager(SharedPreferencesManager.getInstance())
            .transitModule(TransitRepositoryModule())
            .apiUrl(getString(R.string.apiUrl))
            .secureV2Params(params)
            .dynamicUiModule(DynamicUiModule(application))
            .whooshModule(WhooshModule(application))
            .dbModule(DBModule())
            .build()
    }

    fun resetTicketTrackerTime() {
        stopTicketStartTime = -1
        extendTicketStartTime = -1
    }

    /**
     * Remembering an extend start clears any stop start.
     */
    fun setRememberExtendTicketStartTime(startTime: Long) {
        extendTicketStartTime = startTime
        stopTicketStartTime = -1
    }

    /**
     * Remembering a stop start clears any extend start.
     */
    fun setRememberStopTicketStartTime(startTime: Long) {
        extendTicketStartTime = -1
        stopTicketStartTime = startTime
    }

    companion object {
        @JvmStatic
        val rootComponent: FlowbirdComponent?
            get() = daggerComponent
        /**
         * Null until setLanguage runs; after that it holds the locale-configured context.
         */
        private var appContext: Context? = null
        private var daggerComponent: FlowbirdComponent? = null

        @JvmStatic
        fun setLanguage(context: Context?, language: String?): Context? {
            // A null argument returns the context unchanged and writes no preference.
            if (context == null || language == null) {
                return context
            }

            val res = context.resources
            val config = res.configuration
            val dm = res.displayMetrics

            // This changes the Resources' own Configuration object in place before it is applied.
            config.setLocale(Locale(language))
            context.getParkeonSharedPreference().edit()?.putString("group.flowbird.mpp.hong_kong.app_language", language)?.apply()

            // Below N the configuration is pushed into the existing Resources. From N on, a new
            // context is built from the application context, not a caller's activity, so it can be
            // held statically.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                res.updateConfiguration(config, dm)
                appContext = context
            } else {
                appContext = ((context as? ApplicationParkeon) ?: context.applicationContext)
                    .createConfigurationContext(config)
            }
            // Translations are reloaded against the new context.
            SharedPreferencesManager.initializeInstance(appContext, true)

            return appContext
        }

    }

    /**
     * Maps Batch push deeplinks to MainActivity with an extra; it returns null when no configured
     * path is contained.
     */
    private class PushOpenActivityDeeplinkInterceptor(val mContext: Context) : BatchDeeplinkInterceptor {

        override fun getIntent(context: Context, deeplink: String): Intent? {
            var intent: Intent? = null

            deeplink.let {
                when {
                    // The rate-plan check comes first, so a deeplink containing both paths opens
                    // the rate plan.
                    it.contains(mContext.getString(R.string.deeplink_path_prefix_rate_plan)) -> {
                        intent = Intent(context, MainActivity::class.java)
                            .apply { putExtra("open_rate_plan_screen", true) }
                    }

                    it.contains(mContext.getString(R.string.deeplink_ev_unplug)) -> {
                        // The EV order id is the text after the last slash of the deeplink.
                        val orderId =
                            ParkeonUtils.extractStringAfterLastSlash(deeplink)
                        intent = Intent(context, MainActivity::class.java)
                            .apply { putExtra("open_ev_summary_screen", orderId) }
                    }
                }
            }

            return intent
        }


        /**
         * Returning null here supplies no custom back stack.
         */
        override fun getTaskStackBuilder(context: Context, deeplink: String): TaskStackBuilder? {
            return null
        }
    }

    /**
     * Reached through setVersion whenever the version uses BATCH and notifications are enabled.
     */
    private fun configureBatch() {
        Batch.Actions.setDeeplinkInterceptor(PushOpenActivityDeeplinkInterceptor(this))

        // The API key comes from the BATCH push system using the application context.
        val batchAPIKey = Version.PushSystem.BATCH.getApiKey(applicationContext)

        val config = Config(batchAPIKey)
        Batch.setConfig(config)

        // Defines the name of the resource that will be used as the notification's small icon.
        Batch.Push.setSmallIconResourceId(R.drawable.ic_push_small)

        Batch.Messaging.setDoNotDisturbEnabled(true)

        // Defines the color that will be applied to the notification's small icon.
        Batch.Push.setNotificationsColor(
            ColorUtils.setAlphaComponent(
                uiParams.primary100,
                255
            )
        )
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
    }

}
