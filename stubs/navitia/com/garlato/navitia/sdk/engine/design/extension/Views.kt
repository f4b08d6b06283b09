// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.design.extension

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.ui.unit.Dp
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode

val Dp.toPx: Int get() = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.forceVisible() {
    visibility = View.VISIBLE
}

fun View.forceGone() {
    visibility = View.GONE
}

fun View.marginEnd(margin: Dp) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginEnd = margin.toPx
        layoutParams = it
    }
}

fun ImageView.tint(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

fun View.backgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

/** A plain placeholder icon: one solid shape in the given colour, with a square or round form. */
internal fun placeholderIcon(color: Int, round: Boolean = true): Drawable = GradientDrawable().apply {
    shape = if (round) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
    setColor(color)
    setSize(Dp(24f).toPx, Dp(24f).toPx)
}

/** Each mode gets its own colour, so sections are told apart in a journey's frieze. */
fun Context.sectionModeIcon(mode: SectionMode): Drawable = placeholderIcon(
    when (mode) {
        SectionMode.WALKING, SectionMode.CROW_FLY -> Color.rgb(0x43, 0xA0, 0x47)
        SectionMode.BIKE, SectionMode.BSS -> Color.rgb(0x1E, 0x88, 0xE5)
        SectionMode.CAR, SectionMode.TAXI -> Color.rgb(0x6D, 0x4C, 0x41)
        SectionMode.RIDESHARING -> Color.rgb(0x8E, 0x24, 0xAA)
        SectionMode.NONE -> Color.GRAY
    }
)

/** Public transport modes are squares, so they stand apart from the round street modes. */
fun Context.physicalModeIcon(physicalModeId: String): Drawable = placeholderIcon(
    when (physicalModeId.substringAfterLast(':')) {
        "Bus", "Coach" -> Color.rgb(0xF4, 0x51, 0x1E)
        "Tramway" -> Color.rgb(0x00, 0x89, 0x7B)
        "Metro" -> Color.rgb(0x39, 0x49, 0xAB)
        else -> Color.rgb(0x54, 0x6E, 0x7A)
    },
    round = false
)

/** Levels above 200 are blocking (red), the others a warning (orange). */
fun Context.disruptionIcon(level: Int): Drawable = placeholderIcon(if (level > 200) Color.RED else Color.rgb(0xFB, 0x8C, 0x00))
