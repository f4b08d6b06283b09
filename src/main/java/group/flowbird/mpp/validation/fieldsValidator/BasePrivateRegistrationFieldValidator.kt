package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.inputLayout.PasswordInputLayoutValidator
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

/**
 * Validates the account inputs on the private accounts registrations/operations. Such as changing
 * personal info, signing up...
 *
 * @param emailInputLayout Optional email input layout.
 * @param phoneInputLayout Optional phone number input layout.
 * @param passwordInputLayout Optional password input layout.
 */
open class BasePrivateRegistrationFieldValidator(
    context: Context,
    passwordInputLayout: PasswordTextInputLayout?,
    emailInputLayout: TextInputLayout?,
    phoneInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    customEmptyPhoneErrorResId: Int? = null,
) : BaseRegistrationFieldValidator(context, emailInputLayout, phoneInputLayout, coroutineScope, customEmptyPhoneErrorResId) {

    /** Password input layout validator. */
    private val passwordValidator: PasswordInputLayoutValidator? =
        passwordInputLayout?.let { PasswordInputLayoutValidator(context, it, coroutineScope, true) }

    /**
     * A password error takes priority over email and phone errors when choosing the field to
     * focus.
     */
    override fun getFirstErrorEditText(): EditText? =
        if (passwordValidator != null && passwordValidator.hasError()) passwordValidator.editText
        else super.getFirstErrorEditText()


    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // The password is checked first. When it fails, email and phone are not validated and
        // onErrorAction is never passed on.
        if (passwordValidator != null && !passwordValidator.validate()) return false

        return super.validate(onErrorAction)
    }
}
