// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.core.util.extension

import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/** True within the minute around the current time. */
fun Date.isNow() = abs(time - System.currentTimeMillis()) < 60_000

/** The same instant on a calendar in the planner's time zone. */
fun Date.timezoned(): Calendar = Calendar.getInstance(JourneyUI.instance.config.timeZone).also { it.time = this }
