/*
 * Checks an optional field: it accepts an empty value, or one made wholly of letters in the listed
 * ranges and ASCII digits. Anything else shows the first/last-name login error text. Subclasses
 * can override pattern and keep this flow.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.util.regex.Pattern

open class TextAlphaNumericValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) :
    TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    /**
     * The star would allow zero characters, but empty input never reaches the matcher.
     */
    protected open val pattern: Pattern = Pattern.compile("^[A-Z\u00c0-\u0214a-z\u00e0-\u02150-9]*$")

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        textInputLayout?.error = null
        val textString = editText?.text.toString()
        return when {
            // For example, "Anna2" passes, while "Anna-Marie" fails because the hyphen is outside
            // the character class.
            textString.isNotEmpty() && !pattern.matcher(textString).matches() -> {
                textInputLayout?.error = getResourceString(R.string.authent_authent_first_last_name_login_message_text)
                false
            }
            else -> true
        }
    }
}
