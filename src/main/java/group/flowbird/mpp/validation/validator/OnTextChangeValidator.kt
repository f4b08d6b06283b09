/*
 * Base for validators that re-run validate in the given lifecycle scope on every text change,
 * through a TextWatcher added at construction. If the layout has no edit text, no watcher is
 * added.
 */
package group.flowbird.mpp.validation.validator

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.validation.Validator
import kotlinx.coroutines.launch

abstract class OnTextChangeValidator(
    input: TextInputLayout,
    coroutineScope: LifecycleCoroutineScope
) : Validator {
    init {
        input.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change launches its own coroutine, and earlier launches are not cancelled.
                coroutineScope.launch { validate() }
            }
        })
    }
}
