/*
 * Checks a house field: empty text fails with the inherited empty message. When
 * shouldValidateMaxLength is set, text longer than a per-country limit fails with a formatted
 * length message. Passing false to the parent turns off validation after focus changes.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

class HouseValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    @StringRes emptyValueErrorMessageResId: Int,
    coroutineScope: LifecycleCoroutineScope,
    private val country: String = "",
    private val shouldValidateMaxLength: Boolean,
) : EmptyInputLayoutValidator(
    context,
    textInputLayout,
    emptyValueErrorMessageResId,
    coroutineScope,
    false, // afterFocusChangeValidation
) {

    companion object {
        private val maxLengthByCountry = mapOf(
            "NL" to 10,
        )
    }

    private fun getMaxLength(): Int {
        // Any country not in the map falls back to 10, which is the same limit as "NL".
        return maxLengthByCountry[country] ?: 10
    }

    private fun buildMaxLengthErrorMessage(): String {
        val message =
            getResourceString(R.string.myaccount_company_address_exceeds_limit_error)
        // The limit is the single format argument, so the resource string receives 10 for either
        // case.
        return String.format(message, getMaxLength())
    }

    override suspend fun
            validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        textInputLayout?.error = null
        val inputValue = editText?.text.toString()

        return when {
            // Only isEmpty is checked here, unlike the parent's isNullOrBlank, so whitespace-only
            // text passes this step.
            inputValue.isEmpty() -> {
                textInputLayout?.error = getResourceString(emptyValueErrorMessageResId)
                false
            }

            // The length check is skipped unless the flag is set; for example, 11 characters fail
            // and 10 pass.
            shouldValidateMaxLength && inputValue.length > getMaxLength() -> {
                textInputLayout?.error = buildMaxLengthErrorMessage()
                false
            }

            else -> true
        }
    }
}
