/*
 * Base for field validators that mark a blank TextInputLayout with a translated error, using a
 * string resource each subclass supplies. When afterFocusChangeValidation is true, the init block
 * sets the edit text's focus listener, so validate runs in the lifecycle scope each time the field
 * loses focus.
 */
package group.flowbird.mpp.validation.validator

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import kotlinx.coroutines.launch

abstract class EmptyOnFocusChangeValidator(
    val input: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) : Validator {

    @get:StringRes
    abstract val emptyErrorTextResId: Int

    init {
        //Condition to avoid validation while typing and just on focus changed
        if (afterFocusChangeValidation) {
            input?.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // This launches with the default null onErrorAction, so only the layout error
                    // reflects the result.
                    coroutineScope.launch { validate() }
                }
            }
        }
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        val textValue = input?.editText?.text

        // Whitespace-only text counts as blank, and so does a missing layout or edit text.
        // Non-blank text returns true without changing input.error.
        if (textValue.isNullOrBlank()) {
            //Translated error
            input?.error = DynamicViewUtils.getTranslatedText(input?.context, emptyErrorTextResId)
            return false
        }

        return true
    }
}
