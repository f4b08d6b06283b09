package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.inputLayout.CurrentPasswordInputLayoutValidator
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

/**
 * Validates a password change: the current password must match the stored one and the new one
 * must respect the password rules. Both fields are checked, so both show their errors.
 */
class PasswordModifyingFieldValidator(
    context: Context,
    storedPassword: String?,
    currentPasswordInputLayout: TextInputLayout?,
    newPasswordInputLayout: PasswordTextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
) : PasswordCreatingFieldValidator(context, newPasswordInputLayout, coroutineScope) {

    private val currentPasswordValidator =
        CurrentPasswordInputLayoutValidator(context, storedPassword, currentPasswordInputLayout, coroutineScope, true)

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        val currentValid = currentPasswordValidator.validate(onErrorAction)
        val newValid = super.validate(onErrorAction)
        return currentValid && newValid
    }
}
