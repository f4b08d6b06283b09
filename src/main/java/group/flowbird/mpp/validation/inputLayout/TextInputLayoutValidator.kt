/*
 * Base for validators bound to a TextInputLayout. It exposes the layout's EditText, resolves
 * translated strings and reports whether an error is showing. When afterFocusChangeValidation is
 * set, it reruns the subclass's validate each time the field loses focus. That validate runs in
 * the given lifecycle scope, and the launched job is handed to ProgressBarJobUtils.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.validation.Validator
import kotlinx.coroutines.launch

abstract class TextInputLayoutValidator(
    val context: Context,
    val textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) : Validator {

    val editText: EditText?
        get() {
            // Read anew on each access, so it is null whenever the layout is null.
            return textInputLayout?.editText
        }

    init {
        if (afterFocusChangeValidation) {
            // setOnFocusChangeListener replaces any focus listener already set on this EditText.
            editText?.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    with(ProgressBarJobUtils) {
                        coroutineScope.launch { validate() }.manageProgressbarVisibility()
                    }
                }
            }
        }
    }

    protected fun getResourceString(@StringRes resId: Int) : String {
        return DynamicViewUtils.getTranslatedText(context.applicationContext, resId, "").toString()
    }

    fun hasError() : Boolean {
        // True while any error text is set, so it reflects whichever validate call last set or
        // cleared the error.
        return textInputLayout?.error != null
    }
}
