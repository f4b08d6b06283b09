package group.flowbird.mpp.fragments.travel_card

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a plate as typed in capitals: letters and digits, with the spaces and dashes used for
 * display. Any other character is dropped and lower case is raised.
 */
class PlatesInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val typed = source.subSequence(start, end).toString()
        val kept = typed.filter { it.isLetterOrDigit() || it == ' ' || it == '-' }.uppercase()
        // null keeps the typed text unchanged
        return if (kept == typed) null else kept
    }
}
