package group.flowbird.mpp.widget

import android.content.Context

/**
 * Told when the widget's orders were fetched again; [throwable] is the failure, or null.
 */
interface WidgetDataManagerListener {
    fun onDataUpdated(context: Context?, throwable: Throwable?)
}
