/*
 * Validates a text field against a ValidationModel, using its mandatory flag and a list of regexes
 * that are compiled once at construction. The validate method clears the layout error and reads
 * the field text, treating a missing edit text as empty. On failure it sets the empty or invalid
 * message that the subclass supplies.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.model.ValidationModel
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.util.regex.Pattern

abstract class DynamicTextInputValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    afterFocusChangeValidation: Boolean,
    coroutineScope: LifecycleCoroutineScope,
    private val validationModel: ValidationModel
) : TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    @StringRes
    protected abstract fun getInvalidStringId(): Int

    @StringRes
    protected abstract fun getEmptyStringId(): Int

    private val patterns : ArrayList<Pattern> = arrayListOf()

    init {
        // A null regex list leaves patterns empty, and then any non-blank text is accepted; an
        // invalid regex makes Pattern.compile throw during construction.
        validationModel.regex?.forEach { patterns.add(Pattern.compile(it)) }
    }


    private fun matchesAnyPattern(str: String): Boolean {
        // matches() requires the whole string to match, so "ab" fails against the pattern "a".
        return patterns.any { it.matcher(str).matches() }
    }

    override suspend fun
            validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {

        textInputLayout?.error = null
        val strValue = editText?.text?.toString().orEmpty()

        return when {
            // The cases are checked in order: blank text fails only when mandatory, and blank
            // optional text falls through to the third case, which accepts it.
            strValue.isBlank() && validationModel.isMandatory -> {
                textInputLayout?.error = getResourceString(getEmptyStringId())
                false
            }

            strValue.isNotBlank() && patterns.isEmpty() -> {
                true
            }

            // For example, "" on an optional field is true here, while "x" fails if no pattern
            // fully matches it.
            strValue.isBlank() || matchesAnyPattern(strValue) -> {
                true
            }

            else -> {
                textInputLayout?.error = getResourceString(getInvalidStringId())
                false
            }
        }
    }
}
