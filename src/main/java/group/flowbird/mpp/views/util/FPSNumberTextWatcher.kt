/*
 * Keeps a fine number field in the form of the colored selectedPrefix, a space, and digits grouped
 * by FineLegalIdLastPartFormatter. onTextChanged is the only active callback. It restores the
 * prefix when the text no longer contains it; otherwise it handles deletion of a space and
 * rebuilds the whole text as a spannable, then moves the cursor by comparing lengths before and
 * after. Because setText fires onTextChanged again, the updating flag makes the nested call skip
 * formatting. Every call, nested or not, ends by asking the fragment to re-check its find button.
 */
package group.flowbird.mpp.views.util

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputLayout

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.more.FineSearchFragment

/**
 * Text watcher to format the FPS number.
 * <p>
 *     EG. Around: 77-02900000017 Outside: 02900000017
 *     <ul>
 *         <li>prevents the deletion/typing of the non formatable part (the prefix) from the input field.</li>
 *         <li>prevents it from showing invalid formatting (eg 00 04 457 65 986).</li>
 *         <li>controls the cursor position as well</li>
 *     </ul>
 * </p>
 *
 * @param selectedPrefix is the city name to prefix the fine number
 */
open class FPSNumberTextWatcher(
    private val fineSearchFragment: FineSearchFragment,
    private val textInputField: TextInputLayout,
    var selectedPrefix: String
) : TextWatcher {
    companion object {
        /**
         * Formatting assumes the prefix is 14 characters: the prefix fills indices 0 to 13 and its
         * trailing space sits at index 14, so grouped digits start at 15.
         */
        const val CITY_PREFIX_LENGTH = 14
    }

    // used as flag to prevent recursive calls to onTextChanged
    private var updating = false
    private val formatter: FineLegalIdLastPartFormatter = FineLegalIdLastPartFormatter()
    /**
     * Indices of the spaces inside the full text: the last-part positions 2, 4, 8 and 12, each
     * shifted by 15, give 17, 19, 23 and 27.
     */
    @get:JvmName("spacePositionsValue")
    private val spacePositions: ArrayList<Int> by lazy {
        FineLegalIdLastPartFormatter.getLastPartFpsNumberSpacePositions().map{
            it + CITY_PREFIX_LENGTH +1
        } as ArrayList<Int>
    }

    override fun onTextChanged(changedText: CharSequence?, start: Int, before: Int, count: Int) {
        if (changedText == null) return

        // check if we even need to touch the text
        if (!updating) {
            updating = true
            Log.d("FPSNumberTextWatcher", "start $start")
            /*
             set the default value of the fine number when the fineLegalId does not
             contain the city selected if prefix is missing
             */
            if (lacksPrefix(changedText)) {
                replaceUpToSpace(changedText)
            } else {
                // A deletion (count 0) starting at one of those space indices also drops the
                // character before it. Removing only the space would be undone, since formatting
                // strips non-digits and puts every space back.
                val correctedText: CharSequence = if (
                    count == 0 //  no new character entered
                    && getSpacePositions().contains(start) //  the deleted char is a space
                ) { // remove space char from text
                    changedText.removeRange(start - 1, start)
                } else {
                    changedText
                }
                setCorrectedText(correctedText)
            }
            updating = false
        }
        fineSearchFragment.checkFindButtonEnability()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun afterTextChanged(s: Editable?) { }

    /**
     * Swaps everything before the first space for selectedPrefix; with no space, or one at index
     * 0, the text collapses to just the prefix. Example: "X 02" becomes the prefix followed by "
     * 02", which setCorrectedText then regroups.
     */
    private fun replaceUpToSpace(correctedText: CharSequence) {
        val spacePosition = correctedText.indexOf(" ",0)
        setCorrectedText(
            if (spacePosition > 0){
                correctedText.replaceRange(0,spacePosition, selectedPrefix)
            }else{
                selectedPrefix
            }
        )
        setCursorToEnd(spacePosition)
    }

    /**
     * Checks whether the prefix appears anywhere in the text, not only at the start.
     */
    private fun lacksPrefix(correctedText: CharSequence): Boolean {
        return !correctedText.contains(selectedPrefix)
    }

    private fun getSpacePositions() = spacePositions

    /**
     * The span covers the trailing space too, so the prefix and the separator both show in the
     * disable_hint_text color.
     */
    private fun buildColoredPrefix(cityPrefix: String): SpannableStringBuilder {
        val color = ResourcesCompat.getColor(textInputField.resources, R.color.disable_hint_text, null)
        val colorSpan = ForegroundColorSpan(color)
        val colored =
            SpannableStringBuilder("$cityPrefix ")
        colored.setSpan(colorSpan, 0, colored.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return colored
    }

    /**
     * The first 14 characters are thrown away and replaced by selectedPrefix; the slice still
     * includes the separator, which locateSpaces strips along with the other non-digits.
     */
    private fun buildFormattedText(correctedText: CharSequence): SpannableStringBuilder {
        val afterPrefix =
            correctedText.slice(CITY_PREFIX_LENGTH until correctedText.length).toString()
        val formatted = formatter.locateSpaces(afterPrefix)
        val colored = buildColoredPrefix(selectedPrefix)
        colored.append(formatted)
        return colored
    }
    private fun setCorrectedText(correctedText: CharSequence) {
        // Text no longer than the prefix becomes just the colored prefix and space. The selection
        // end is read before setText because replacing the text moves the cursor.
        var colored: SpannableStringBuilder =  if (correctedText.length <= CITY_PREFIX_LENGTH) {
            buildColoredPrefix(selectedPrefix)
        } else {
            buildFormattedText(correctedText)
        }
        val beforeSelection = textInputField.editText?.selectionEnd?:0
        textInputField.editText?.setText(colored, TextView.BufferType.SPANNABLE)
        adjustSelection(textInputField, correctedText, colored, beforeSelection)
    }

    private fun setCursorToEnd(spacePosition: Int) {
        // Runs only when replaceUpToSpace found a space past index 0; if the length is out of
        // range, the cursor falls back to the last index, or 0 for empty text.
        if (spacePosition > 0) {//space exists
            val editText = textInputField.editText
            val textLength = (editText?.text?.length?: CITY_PREFIX_LENGTH)
            try {
                editText?.setSelection(textLength)
            }catch (_: IndexOutOfBoundsException){
                editText?.setSelection(
                    if(editText.text.isNullOrEmpty())
                        0
                    else editText.text.lastIndex)
            }
        }
    }

    private fun adjustSelection(
        inputLayout: TextInputLayout,
        beforeText: CharSequence,
        correctedText: CharSequence,
        beforeSelection: Int
    ) {
        val beforeTextLength = beforeText.length
        val correctedTextLength = correctedText.length
        // Moves the cursor one place in the direction the length changed. Example: a 17-character
        // input rebuilt to 18 characters, because a space was inserted, moves the cursor from 17
        // to 18; equal lengths leave it where it was.
        val newSelection = when {
            correctedTextLength > beforeTextLength -> beforeSelection + 1
            correctedTextLength < beforeTextLength -> beforeSelection - 1
            else -> beforeSelection
        }
        Log.d("FPSNumberTextWatcher","beforeSelection $beforeSelection beforeText $beforeText newSelection $newSelection correctedText $correctedText")
        // If the computed index is out of range, setSelection throws and the cursor goes to the
        // last index, or 0 for empty text.
        try {
            inputLayout.editText?.setSelection(newSelection)
        }catch (_: IndexOutOfBoundsException){
            inputLayout.editText?.setSelection(
                if(inputLayout.editText?.text.isNullOrEmpty())
                    0
                else inputLayout.editText?.text?.lastIndex?:0)
        }
    }
}
