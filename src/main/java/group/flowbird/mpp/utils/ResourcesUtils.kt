package group.flowbird.mpp.utils

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

object ResourcesUtils {

    /**
     * Density-independent pixels to whole pixels for the display of [context].
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context.resources, dp).roundToInt()
}

fun Resources.dpToPx(dp: Int): Float = dp * displayMetrics.density

@JvmName("dpToPxOf")
fun dpToPx(resources: Resources, dp: Int): Float = resources.dpToPx(dp)
