package group.flowbird.mpp.views.util

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat

/**
 * Utility to create a formatted color text as a span (SpannableStringBuilder)
 * @param color Color to apply
 */
class SpannableColoredFormatter (private val color: Int){
    /**
     * The color is resolved once, here, with no theme.
     */
    constructor(resources: Resources, colorResId:Int):this(ResourcesCompat.getColor(resources, colorResId, null))

    /**
     * format first text to be not colored and second to be colored text
     */
    fun format(firstPart:String, coloredPart:String):CharSequence{
        val spanBuilder = SpannableStringBuilder(firstPart)
        val start = spanBuilder.length
        spanBuilder.append(coloredPart)
        // The span starts where firstPart ends, so only coloredPart is colored.
        // EXCLUSIVE_EXCLUSIVE keeps text appended later uncolored.
        spanBuilder.setSpan(ForegroundColorSpan(color), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanBuilder
    }
}
