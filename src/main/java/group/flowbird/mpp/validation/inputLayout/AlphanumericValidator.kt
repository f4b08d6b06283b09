/*
 * Checks that a text field is non-empty and holds only digits and Latin letters, including the
 * accented ranges À–Ȕ and à–ȕ, and puts an error message on the layout when it does not.
 * Subclasses can swap both the pattern and the message shown on a mismatch. Besides full
 * validation, the class offers a silent check that sets no error (isMatches) and a pattern-only
 * check that accepts blank input.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.util.regex.Pattern

open class AlphanumericValidator : EmptyInputLayoutValidator {

    protected open val alphaErrorMessageResId: Int
        get() = R.string.authent_authent_first_last_name_login_message_text
    /**
     * Example: "Zoë42" matches, while "Jean-Paul" and "a b" fail because the hyphen and the space
     * are outside the class. An empty value matches the pattern but is caught first by validate.
     */
    protected open val pattern: Pattern = Pattern.compile("^[A-ZÀ-Ȕa-zà-ȕ0-9]*$")

    /**
     * This constructor always turns on validation after a focus change.
     */
    constructor(
        context: Context,
        textInputLayout: TextInputLayout?,
        emptyValueErrorMessageResId: Int,
        coroutineScope: LifecycleCoroutineScope
    ) : super(context, textInputLayout, emptyValueErrorMessageResId, coroutineScope, true)

    constructor(
        context: Context,
        textInputLayout: TextInputLayout?,
        emptyValueErrorMessageResId: Int,
        coroutineScope: LifecycleCoroutineScope,
        afterFocusChangeValidation: Boolean
    ) : super(context, textInputLayout, emptyValueErrorMessageResId, coroutineScope, afterFocusChangeValidation) {
        this.emptyValueErrorMessageResId = emptyValueErrorMessageResId
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // The error is cleared first, so an old message goes away once the value is valid.
        textInputLayout?.error = null
        var patternValid = false
        // An empty value gets the empty-value message, a non-matching one gets the pattern
        // message, and only a match sets patternValid to true.
        editText?.text.toString().let {
            if (it.isEmpty()) {
                textInputLayout?.error = getResourceString(emptyValueErrorMessageResId)
            } else if (!pattern.matcher(it).matches()) {
                textInputLayout?.error = getResourceString(alphaErrorMessageResId)
            } else {
                patternValid = true
            }
        }

        return patternValid
    }

    /**
     * Leaves the error untouched. Blank text, including spaces only, and a missing editText both
     * give false.
     */
    fun isMatches(): Boolean {
        return editText?.text?.let {
                    if (it.isBlank()) {
                        false
                    } else pattern.matcher(it).matches()
                }
                ?: false
    }

    /**
     * Unlike validate, this passes blank or empty input. It returns false only for non-blank text
     * that fails the pattern.
     */
    fun validateOnlyPattern(): Boolean {
        textInputLayout?.error = null
        editText?.text?.let {
            if (!it.isBlank() && !pattern.matcher(it).matches()) {
                textInputLayout?.error = getResourceString(alphaErrorMessageResId)
                return false
            }
        }
        return true
    }
}
