/*
 * Base fragment that passes analytics calls to its host context when that context implements
 * AnalyticsInterface. It also implements the interface itself, so subclasses can track directly.
 * onCreate records the creation time. The first onResume with a non-null trackScreenNameResId
 * sends the elapsed time as a user timing through ApplicationParkeon and tracks the screen with
 * getScreenTrackedParams. Before onAttach, or with a host that is not an AnalyticsInterface, the
 * forwarding calls do nothing.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.StringRes
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.analytics.AnalyticsInterface
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.views.ManagedAbstractFragment

abstract class ScreenTrackAbstractFragment : ManagedAbstractFragment(), AnalyticsInterface {

    private var screenTracked = false
    protected var analyticsInterface: AnalyticsInterface? = null
    /**
     * Stays at -1 until onCreate records the creation time.
     */
    private var screenStartTime: Long = -1

    /**
     * Runs the block with the context as receiver, but only while the fragment is added and has a
     * context; otherwise it skips the block silently.
     */
    fun checkIfFragmentAttached(operation: Context.() -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analyticsInterface = context as? AnalyticsInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStartTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        // If the screen-name resource is missing, getString throws before screenTracked is set.
        // The exception is swallowed, and the next onResume tries again.
        try {
            if (!screenTracked) {
                trackScreenNameResId?.run {
                    val screenName = getString(this)
                    // For example, a fragment created at 1000 ms and resumed at 1450 ms reports
                    // 450 ms.
                    val timeInMilliseconds = System.currentTimeMillis() - screenStartTime
                    (activity?.applicationContext as? ApplicationParkeon)?.sendUserTimings(timeInMilliseconds, screenName)
                    screenTracked = true
                    trackScreen(this)
                }
            }
        } catch (e: Resources.NotFoundException) {
        }
    }

    override fun setAnalyticsUserId(userId: String) {
        analyticsInterface?.setAnalyticsUserId(userId)
    }

    override fun trackCampaignUserType(screenName: String, category: CustomerCategory) {
        analyticsInterface?.trackCampaignUserType(screenName, category)
    }

    protected abstract val trackScreenNameResId: Int?

    protected open fun getScreenTrackedParams(): List<Pair<Int, String>>? = null

    /**
     * A null or zero label id becomes a null label instead of being looked up.
     */
    fun AnalyticsInterface.trackEvent(categoryResId: Int, actionResId: Int, labelResId: Int? = null, value: Long? = null) {
        trackEvent(getTranslatedString(categoryResId), getTranslatedString(actionResId), labelResId.takeIf { it != null && it != 0 }?.let { getTranslatedString(it) }, value)
    }

    fun trackScreen(@StringRes screenId: Int) {
        analyticsInterface?.trackScreen(screenId, getScreenTrackedParams())
    }

    /**
     * Only takes effect when the host is an AbstractActivity; any other host ignores the call.
     */
    fun trackScreenWithMetric(screenName: String, index: Int, metric: Float) {
        (analyticsInterface as? AbstractActivity)?.trackScreenWithMetric(screenName, index, metric)
    }

    override fun trackUserTimings(timingIntervalMilliseconds: Long, timingName: String?) {
        analyticsInterface?.trackUserTimings(timingIntervalMilliseconds, timingName)

    }


    override fun trackScreen(screenName: String, params: List<Pair<String, String>>?) {

        analyticsInterface?.trackScreen(screenName, params)
    }

    override fun trackScreen(screenNameId: Int, params: List<Pair<Int, String>>?) {
        analyticsInterface?.trackScreen(screenNameId, params)
    }

    override fun trackEvent(category: String, action: String, label: String?, value: Long?) {
        analyticsInterface?.trackEvent(category, action, label, value)
    }

    override fun trackEvent(eventName: String, params: Bundle?) {

        analyticsInterface?.trackEvent(eventName, params)

    }
}
