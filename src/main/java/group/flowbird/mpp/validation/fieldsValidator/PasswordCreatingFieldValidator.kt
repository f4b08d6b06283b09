/*
 * Wraps an optional PasswordInputLayoutValidator for a new password.
 * PasswordModifyingFieldValidator extends this class and adds the current-password check before
 * calling super.validate.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.PasswordInputLayoutValidator
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

/**
 * Validates a new password against the password rules; without a field there is nothing to
 * check.
 */
open class PasswordCreatingFieldValidator(
    context: Context?,
    newPasswordInputLayout: PasswordTextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
) : Validator {

    /**
     * This is decided once, at construction. If the context or the layout is null it stays null,
     * and validate then returns true without checking anything.
     */
    private val newPasswordValidator: PasswordInputLayoutValidator? =
        if (context != null && newPasswordInputLayout != null)
            PasswordInputLayoutValidator(context, newPasswordInputLayout, coroutineScope, true)
        else null

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean =
        newPasswordValidator?.validate(onErrorAction) ?: true
}
