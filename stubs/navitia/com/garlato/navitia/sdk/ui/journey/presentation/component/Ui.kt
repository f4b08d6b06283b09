// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK. The screens build their views in code.
package com.garlato.navitia.sdk.ui.journey.presentation.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.ui.unit.Dp
import com.garlato.navitia.sdk.engine.design.extension.toPx
import java.text.DateFormat
import java.util.Date

internal fun Context.column(vararg views: View) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(Dp(12f).toPx, Dp(8f).toPx, Dp(12f).toPx, Dp(8f).toPx)
    views.forEach { addView(it) }
}

internal fun Context.row(vararg views: View) = LinearLayout(this).apply {
    orientation = LinearLayout.HORIZONTAL
    views.forEach { addView(it) }
}

internal fun Context.text(value: CharSequence = "", size: Float = 15f) = TextView(this).apply {
    text = value
    textSize = size
}

internal fun Context.button(label: String, onClick: (View) -> Unit) = Button(this).apply {
    text = label
    setOnClickListener(onClick)
}

internal fun View.weighted() = apply { layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) }

internal fun Date.formatTime(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(this)

/** "12 min" under an hour, else "1 h 05". */
internal fun formatDuration(seconds: Int): String {
    val minutes = (seconds + 59) / 60
    return if (minutes < 60) "$minutes min" else "${minutes / 60} h %02d".format(minutes % 60)
}

/** Metres under a kilometre, else kilometres with one decimal. */
internal fun formatDistance(metres: Int) = if (metres < 1000) "$metres m" else "%.1f km".format(metres / 1000.0)
