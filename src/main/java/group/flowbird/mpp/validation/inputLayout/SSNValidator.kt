/*
 * Checks an SSN field for presence and a maximum length, and writes the matching error onto the
 * layout. Validation on focus change is always off, because false is passed to
 * EmptyInputLayoutValidator.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

class SSNValidator(
    context: Context, textInputLayout: TextInputLayout?, @StringRes emptyValueErrorMessageResId: Int,
    coroutineScope: LifecycleCoroutineScope
) :
    EmptyInputLayoutValidator(
        context,
        textInputLayout,
        emptyValueErrorMessageResId,
        coroutineScope,
        false
    ) {

    /**
     * Ignores onErrorAction and returns the same result as isValid.
     */
    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean = isValid()

    /** The same check, for callers outside a coroutine. */
    fun isValid(): Boolean {
        // Clears any earlier error first, so a passing value removes an old message.
        textInputLayout?.error = null
        val textString = editText?.text.toString()
        return when {
            textString.isEmpty() -> {
                textInputLayout?.error = getResourceString(emptyValueErrorMessageResId)
                false
            }
            // Length is counted over the raw text, separators included: 12 characters pass and 13
            // fail.
            textString.length > 12 -> {
                textInputLayout?.error = getResourceString(R.string.payment_ssn_max_length_error_message)
                false
            }
            else -> true
        }
    }

    companion object
}
