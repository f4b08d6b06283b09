/*
 * Adds underline or link styling to text. An instance underlines the whole current text of its
 * TextView, and the companion helper wraps a string in a link span.
 */
package group.flowbird.mpp.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

class TextViewUnderliner(val textView: TextView) {

    fun underline() {
        val text = textView.text
        val spannedUnderlineText =  SpannableString(text)
        // The span covers only the text present now, so text set on the view later is not
        // underlined.
        spannedUnderlineText.setSpan(UnderlineSpan(), 0, spannedUnderlineText.length, 0)
        textView.setText(spannedUnderlineText)
    }

    companion object {

        fun getSpannableHyperlinkString(string: String): SpannableStringBuilder {
            val spannableTextStart = SpannableStringBuilder()
            spannableTextStart.append(string)
            // The exclusive flags keep text inserted at either edge later outside the link span.
            spannableTextStart.setSpan(
                URLSpan("#"),
                0,
                spannableTextStart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableTextStart
        }
    }
}
