/*
 * Lays a horizontal ProgressBar across the full width with a TextView centred over it; setProgress
 * updates the bar and the text together.
 */
package group.flowbird.transit.customview.progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A horizontal progress bar with a text over it, such as the time a ticket has left.
 */
class ProgressBarWithText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    private val textView = TextView(context)

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setProgress(progress: Int, max: Int, text: CharSequence?) {
        progressBar.max = max
        // Progress is clamped to the bar's range: 120 of max 100 shows a full bar and -5 an empty
        // one. max is set on the line before, so the clamp and the bar use the same bound.
        progressBar.progress = progress.coerceIn(0, max)
        textView.text = text
    }
}
