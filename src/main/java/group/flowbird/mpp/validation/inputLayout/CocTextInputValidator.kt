/*
 * Sets up a model-driven identification-number field. It supplies the messages for an empty value
 * and an invalid format, and it picks the keyboard type from the validation model. The model
 * itself is passed on to DynamicTextInputValidator.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.model.ValidationModel

class CocTextInputValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    afterFocusChangeValidation: Boolean,
    validationModel: ValidationModel,
    coroutineScope: LifecycleCoroutineScope,
) : DynamicTextInputValidator(context, textInputLayout, afterFocusChangeValidation = afterFocusChangeValidation, coroutineScope, validationModel) {
    override fun getEmptyStringId(): Int =
        R.string.identification_number_empty_error_label
    override fun getInvalidStringId(): Int =
        R.string.general_invalid_format_text

    init {
        // Only an explicit true gives a numeric keyboard. False or null give plain text with
        // suggestions turned off, so the code is not altered by suggestions.
        if(validationModel.isOnlyDigits == true){
            textInputLayout?.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        }else {
            textInputLayout?.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
    }
}
