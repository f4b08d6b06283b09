/*
 * Replaces the parent's prefix-and-spacing formatting with a plain filter that keeps only ASCII
 * letters and digits, then asks the search fragment to re-check its find button; beforeTextChanged
 * and afterTextChanged only defer to the parent.
 */
package group.flowbird.mpp.views.util

import android.text.Editable

import com.google.android.material.textfield.TextInputLayout

import group.flowbird.mpp.fragments.more.FineSearchFragment

class FPSNumberNonFranceTextWatcher(
    private val fineSearchFragment: FineSearchFragment,
    private val textInputField: TextInputLayout,
    selectedPrefix: String
) : FPSNumberTextWatcher(fineSearchFragment, textInputField, selectedPrefix) {

    private val editText = textInputField.editText

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(changedText: CharSequence?, start: Int, before: Int, count: Int) {
        val editable = changedText.toString()
        val cleaned = editable.replace(Regex("[^a-zA-Z0-9]"), "")
        // Rewriting the text re-enters onTextChanged; on that pass the text is already clean, so
        // this branch is skipped and the recursion stops, leaving the cursor at the end.
        if (cleaned != changedText.toString()) {
            editText?.setText(cleaned)
            editText?.setSelection(editText.text.length)
        }
        fineSearchFragment.checkFindButtonEnability()
    }

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
    }

}
