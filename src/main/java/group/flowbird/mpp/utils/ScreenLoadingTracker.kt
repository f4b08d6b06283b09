/*
 * Measures how long a screen takes to load and reports that duration once, as a user timing,
 * through the application class.
 */
package group.flowbird.mpp.utils

import android.content.Context

import androidx.annotation.StringRes

import group.flowbird.mpp.ApplicationParkeon

class ScreenLoadingTracker(val context: Context, private val trackScreenName: String) {
    constructor(context: Context, @StringRes trackScreenNameResId: Int) : this(
        context = context,
        trackScreenName = context.getString(trackScreenNameResId)
    )

    private var startTimeMillis: Long = -1L
    private var finished = false

    fun handleScreenLoadingStart() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun handleScreenLoadingFinished() {
        // Only the first finish is reported. Later calls, even after a new start, send nothing,
        // because the flag is never reset. The application context must be an ApplicationParkeon,
        // or the cast throws.
        if (!finished) {
            val duration = System.currentTimeMillis() - startTimeMillis
            (context.applicationContext as ApplicationParkeon).sendUserTimings(
                timingIntervalMilliseconds = duration,
                timingName = trackScreenName
            )
            finished = true
        }
    }
}
