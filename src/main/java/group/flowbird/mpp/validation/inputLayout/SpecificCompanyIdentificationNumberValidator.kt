/*
 * Validates a company identification field that accepts exactly three shapes: empty, 11 digits, or
 * 16 ASCII letters and digits. Any other length, or a wrong character for its length, puts one
 * invalid-format error on the layout. The boolean result is returned and onErrorAction is never
 * called.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.util.regex.Pattern

class SpecificCompanyIdentificationNumberValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) :
    TextInputLayoutValidator(
        context,
        textInputLayout,
        coroutineScope,
        afterFocusChangeValidation
    ) {

    /**
     * Compiled on first use, so it is built only once a 16-character value arrives.
     */
    private val pattern: Pattern by lazy {
        Pattern.compile("^[A-Za-z0-9]{16}$")
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // Cleared first, so a value that is now accepted drops an earlier message.
        textInputLayout?.error = null
        val textString = editText?.text.toString()
        // 11 characters must be digits only, 16 characters must match the pattern; empty is accepted
        val valid = when (textString.length) {
            // TextUtils.isDigitsOnly checks Character.isDigit, so digits from other Unicode
            // scripts also pass here.
            11 -> TextUtils.isDigitsOnly(textString)
            16 -> pattern.matcher(textString).matches()
            0 -> true
            else -> false
        }
        if (!valid) {
            textInputLayout?.error = getResourceString(R.string.registration_business_italy_fiscal_code_invalid_format_error_text)
        }
        return valid
    }

}
