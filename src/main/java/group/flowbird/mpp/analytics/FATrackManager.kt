/*
 * Sends analytics to Firebase Analytics, and every tracking method returns early when the app's UI
 * params turn analytics off. The Firebase instance is created with a default "application"
 * parameter, which is attached to each logged event. Overloads that take resource ids or need
 * parameter names resolve their strings through the weakly held context of AnalyticsTrackManager,
 * and they log nothing once that context is gone. The category/action form of trackEvent packs its
 * values into a Bundle and passes it to trackEvent(eventName, params), which makes the actual
 * logEvent call.
 */
package group.flowbird.mpp.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import javax.inject.Singleton

/**
 * Firebase Analytics Manager
 *
 * @param appContext the context of the host application.
 */
@Singleton
class FATrackManager(appContext: Context) : AnalyticsTrackManager(appContext) {
    /**
     * The default parameters are set once here, so every event logged through this instance
     * carries "application".
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext).apply {
        val params = Bundle().apply { putString("application", "stradamobile") }
        setDefaultEventParameters(params)
    }
    /**
     * Because this is lazy, the cast and the uiParams read happen on the first tracking call, not
     * at construction. A context that is not an ApplicationParkeon throws ClassCastException at
     * that point.
     */
    private val analyticsEnabled by lazy {
        (appContext as ApplicationParkeon).uiParams.isAppAnalyticsEnabled
    }

    init {
        ApplicationParkeon.rootComponent?.inject(this)
    }

    private val isAnalyticsEnabled: Boolean
        inline get() = analyticsEnabled

    override fun setAnalyticsUserId(userId: String) {
        if (!isAnalyticsEnabled) {
            return
        }
        firebaseAnalytics.setUserId(userId)
    }

    fun setUserId(userId: String) {
        if (!isAnalyticsEnabled) {
            return
        }
        firebaseAnalytics.setUserId(userId)
    }

    fun setUserProperty(propName: String, propValue: String) {
        if (!isAnalyticsEnabled) {
            return
        }
        firebaseAnalytics.setUserProperty(propName, propValue)
    }

    override fun trackCampaignUserType(screenName: String, category: CustomerCategory) {
        if (!isAnalyticsEnabled) {
            return
        }
        // Two events are logged: a screen view for screenName, then a "campaign" event that
        // carries the URL.
        trackScreen(screenName)

        // Any category other than BUSINESS or EMPLOYEE, personal included, falls to the
        // personal-account campaign URL.
        val url = when (category) {
            CustomerCategory.BUSINESS -> "my.shop.example?utm_source=business%20account&utm_campaign=business%20account"
            CustomerCategory.EMPLOYEE -> "my.shop.example?utm_source=employee%20account&utm_campaign=employee%20account"
            else -> "my.shop.example?utm_source=personal%20account&utm_campaign=personal%20account"
        }
        val bundle = Bundle().apply { putString("url", url) }
        firebaseAnalytics.logEvent("campaign", bundle)
    }

    override fun trackEvent(category: String, action: String, label: String?, value: Long?) {
        if (!isAnalyticsEnabled) {
            return
        }
        // The parameter names come from string resources, so nothing is logged if the context has
        // been collected.
        val context = context ?: return
        val params = Bundle().apply {
            putString(context.getString(R.string.firebase_analytics_param_category), category)
            label?.let {
                putString(context.getString(R.string.firebase_analytics_param_label), it)
            }
            value?.let {
                putLong(context.getString(R.string.firebase_analytics_param_value), it)
            }
        }
        // The action becomes the event name. For example, category "payment", action "pay_click",
        // label null and value 3 log "pay_click" with a category param and a value of 3, and no
        // label key.
        trackEvent(action, params)
    }

    fun trackException(description: String, isFatal: Boolean) {
        if (!isAnalyticsEnabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("description", description)
            putBoolean("is_fatal", isFatal)
        }
        firebaseAnalytics.logEvent("exception", bundle)
    }

    override fun trackScreen(screenName: String, params: List<Pair<String, String>>?) {
        if (!isAnalyticsEnabled) {
            return
        }
        // Extra params are put after the screen name, so a pair whose key equals SCREEN_NAME
        // overwrites it.
        val bundle = Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName) }
        params?.forEach {
            bundle.putString(it.first, it.second)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun trackScreenWithMetric(screenName: String, index: Int, metric: Float) {
        if (!isAnalyticsEnabled) {
            return
        }
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putInt("index", index)
            putFloat("metric", metric)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun trackUserTimings(timingIntervalMilliseconds: Long, timingName: String?) {
        if (!isAnalyticsEnabled) {
            return
        }
        val context = context ?: return
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, context.getString(R.string.stats_category_performance))
            // The interval is stored as text, so 1500 ms is sent as "1500".
            putString("timing_interval_in_millis", timingIntervalMilliseconds.toString())
            timingName?.let {
                putString("timing_name", timingName)
            }
        }
        firebaseAnalytics.logEvent("user_timings", params)
    }

    fun trackEvent(eventNameId: Int, params: Bundle) {
        if (!isAnalyticsEnabled) {
            return
        }
        val context = context
        context?.let {
            // An id of 0 is treated as no event and is ignored without logging.
            if (eventNameId != 0) {
                val eventId = it.getString(eventNameId)
                trackEvent(eventId, params)
            }
        }
    }

    override fun trackEvent(eventName: String, params: Bundle?) {
        if (!isAnalyticsEnabled) {
            return
        }
        // params may be null, and the event is then logged with only the default parameters.
        firebaseAnalytics.logEvent(eventName, params)
    }

    companion object
}
