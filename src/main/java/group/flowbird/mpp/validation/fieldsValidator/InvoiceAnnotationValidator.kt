/*
 * Groups the four fields of two invoice annotations into label and value pairs and checks a pair
 * only when at least one of its fields holds text. Each field is wrapped in an
 * EmptyInputLayoutValidator, so a checked pair fails when either field is blank. The override
 * checks every pair for the whole form. The overload with a field finds the pair that field
 * belongs to and checks only that pair, which suits checking while the user edits. Both paths go
 * through validatePair.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator

/**
 * Validates the two invoice annotations. An annotation is a label and a value: both empty leaves
 * it out, while one filled requires the other.
 */
class InvoiceAnnotationValidator(
    context: Context,
    label1: TextInputLayout,
    value1: TextInputLayout,
    label2: TextInputLayout,
    value2: TextInputLayout,
    coroutineScope: LifecycleCoroutineScope,
) : Validator {

    /**
     * pairs[0] is the first annotation and pairs[1] the second; in each Pair, first is the label
     * and second is the value.
     */
    private val pairs: List<Pair<EmptyInputLayoutValidator, EmptyInputLayoutValidator>> = listOf(
        field(context, label1, coroutineScope) to field(context, value1, coroutineScope),
        field(context, label2, coroutineScope) to field(context, value2, coroutineScope),
    )

    /**
     * All four fields use the same generic required-field message.
     */
    private fun field(context: Context, layout: TextInputLayout, coroutineScope: LifecycleCoroutineScope) =
        EmptyInputLayoutValidator(context, layout, R.string.general_required_field_error, coroutineScope, false)

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        var valid = true
        // A flag is used rather than all, so a failing first pair does not stop the second pair
        // from being checked and showing its errors.
        pairs.forEach { if (!validatePair(it)) valid = false }
        return valid
    }

    /**
     * Validates the annotation that [field] belongs to; a field of neither annotation is valid.
     */
    suspend fun validate(field: TextInputLayout): Boolean =
        pairs.firstOrNull { it.first.textInputLayout == field || it.second.textInputLayout == field }
            ?.let { validatePair(it) } ?: true

    private suspend fun validatePair(pair: Pair<EmptyInputLayoutValidator, EmptyInputLayoutValidator>): Boolean {
        val (label, value) = pair
        // Text that is only whitespace counts as empty. Clearing both errors removes any message
        // left from an earlier check once the user empties the whole annotation.
        if (label.editText?.text.isNullOrBlank() && value.editText?.text.isNullOrBlank()) {
            label.textInputLayout?.error = null
            value.textInputLayout?.error = null
            return true
        }
        // Both checks run before the results are combined; label.validate() && value.validate()
        // would skip the value field, and its error would not show, whenever the label fails.
        val labelValid = label.validate()
        val valueValid = value.validate()
        return labelValid && valueValid
    }
}
