/*
 * Marks a field invalid when its text is missing, empty or only whitespace, showing the configured
 * message resource; otherwise it clears the error and returns true. Subclasses reuse
 * emptyValueErrorMessageResId for their own empty-text message.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlin.jvm.JvmOverloads

/**
 * Validates that a text input is not empty.
 *
 */
open class EmptyInputLayoutValidator

/**
 * Java callers also get a constructor without afterFocusChangeValidation, which defaults to true.
 */
@JvmOverloads
    constructor(
        context: Context,
        textInputLayout: TextInputLayout?,
        @param:StringRes var emptyValueErrorMessageResId: Int,
        coroutineScope: LifecycleCoroutineScope,
        afterFocusChangeValidation: Boolean = true
): TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {


    override suspend fun
            validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {

        textInputLayout?.error = null
        // isNullOrBlank counts "   " as empty, as well as a null editable.
        val emptyValue = editText?.text.isNullOrBlank()

        return if (emptyValue) {
            textInputLayout?.error = getResourceString(emptyValueErrorMessageResId)
            false
        } else {
            true
        }
    }
}
