package group.flowbird.mpp.analytics

import android.os.Bundle
import group.flowbird.mpp.enumeration.CustomerCategory

/**
 * Tracking contract for analytics backends. The Int overloads take string resource ids, which
 * implementations resolve to names before tracking.
 */
interface AnalyticsInterface {

    fun setAnalyticsUserId(userId: String)

    fun trackCampaignUserType(screenName: String, category: CustomerCategory)

    /**
     * @param screenNameId Id from the strings.xml to declare the screen name
     * @param params List of Pair that associates String from
     *               strings.xml with a corresponding value
     */
    fun trackScreen(screenNameId: Int, params: List<Pair<Int, String>>? = null)

    /**
     * @param screenName Name ID for the screen
     * @param params List of Pair of name/value that make the description
     * of the screen in Analytics
     */
    fun trackScreen(screenName: String, params: List<Pair<String, String>>? = null)

    /**
     * Tracks the time it takes to get from one activity to another.
     *
     * @param timingIntervalMilliseconds How long it took to go from one screen to another in milliseconds
     * @param timingName Name of the timing category associated with the event (e.g. Activity.getSimpleName())
     */
    fun trackUserTimings(timingIntervalMilliseconds: Long, timingName: String? = null)

    /**
     * Logs a named event with raw parameters. The params may be null.
     */
    fun trackEvent(eventName: String, params: Bundle?)

    /**
     * Category/action form. Implementations may map it onto the named-event overload.
     */
    fun trackEvent(category: String, action: String, label: String? = null, value: Long? = null)
}
