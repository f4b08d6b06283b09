package group.flowbird.mpp.analytics

import android.content.Context
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Base class for analytics management.
 * Keeps a weak reference to the Android context which can be used later (ex.: to get Strings from resources).
 * @param appContext The application context.
 */
abstract class AnalyticsTrackManager(appContext: Context) : AnalyticsInterface {

    /**
     * Weak, so this manager never keeps the context alive on its own.
     */
    private val contextRef: Reference<Context> = WeakReference(appContext)

    /**
     * The application context can be null once it has been garbage collected.
     * In this case, don't use the context in tracking methods.
     */
    protected val context: Context?
        get() = contextRef.get()

    /**
     * Resolves all three resource ids to strings. Nothing is tracked once the context has been
     * collected.
     */
    fun trackEvent(categoryResId: Int, actionResId: Int, labelResId: Int, value: Long? = null) {
        context?.let {
            trackEvent(it.getString(categoryResId), it.getString(actionResId), it.getString(labelResId), value)
        }
    }

    override fun trackScreen(screenNameId: Int, params: List<Pair<Int, String>>?) {
        context?.let {
            // Id 0 is treated as no screen, and nothing is tracked.
            if (screenNameId != 0) {
                val screenName = it.getString(screenNameId)
                // Parameter names come from resources and values pass through unchanged. Null
                // params stay null.
                val paramNameValuePairList =
                    params?.map { paramId ->
                        Pair(it.getString(paramId.first), paramId.second)
                    }
                trackScreen(screenName, paramNameValuePairList)
            }
        }
    }
}
