/*
 * Adds only message resources: the empty-value and invalid-format string ids that
 * DynamicTextInputValidator asks for. The layout, focus flag, scope and validation model go to
 * that class unchanged.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.model.ValidationModel

class VatTextInputValidator(
    context: Context, textInputLayout: TextInputLayout?,
    afterFocusChangeValidation: Boolean, validationModel: ValidationModel,
    coroutineScope: LifecycleCoroutineScope
) :
    DynamicTextInputValidator(
        context,
        textInputLayout,
        afterFocusChangeValidation,
        coroutineScope,
        validationModel
    ) {

    override fun getEmptyStringId(): Int {
        return R.string.vat_number_empty_error_label
    }

    override fun getInvalidStringId(): Int {
        return R.string.general_invalid_format_text
    }

}
