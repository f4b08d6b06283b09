// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.design

import android.graphics.Color

/** A colour of the planner's theme, with the colour that stays readable on top of it. */
class UIColor(val value: Int) {

    /** Black on light colours, white on dark ones (relative luminance above one half). */
    val invertedContrast: Int
        get() {
            val luminance = (0.2126 * Color.red(value) + 0.7152 * Color.green(value) + 0.0722 * Color.blue(value)) / 255
            return if (luminance > 0.5) Color.BLACK else Color.WHITE
        }

    companion object {
        @JvmStatic fun white() = UIColor(Color.WHITE)
        @JvmStatic fun black() = UIColor(Color.BLACK)
    }
}
