/*
 * Extends the shared email and phone registration validation with an optional password field. The
 * password validator exists only when a password layout is given. It is checked before the base
 * fields, and it is the last choice when looking for a field in error.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.inputLayout.PasswordInputLayoutValidator
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

class BusinessRegistrationFieldValidator(
    context: Context,
    emailInputField: TextInputLayout?,
    phoneInputField: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    passwordInputField: PasswordTextInputLayout?,
    customEmptyPhoneErrorResId: Int? = null,
) : BaseRegistrationFieldValidator(
    context,
    emailInputField,
    phoneInputField,
    coroutineScope,
    customEmptyPhoneErrorResId
) {
    private var passwordValidator: PasswordInputLayoutValidator? = null

    init {
        if (passwordInputField != null)
            passwordValidator = PasswordInputLayoutValidator(
                context,
                passwordInputField,
                coroutineScope,
                true
            )
    }

    /**
     * Base fields take priority. The password EditText is returned only when no base field has an
     * error and the password validator reports one.
     */
    override fun getFirstErrorEditText(): EditText? {
        return super.getFirstErrorEditText()
            ?: passwordValidator?.takeIf { it.hasError() }?.editText
    }

    /**
     * && short-circuits: a failing password returns false without running the base validation, so
     * base field errors do not show on that call. A missing password field counts as valid.
     */
    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        return ((passwordValidator?.validate() ?: true)
                && super.validate(onErrorAction))
    }
}
