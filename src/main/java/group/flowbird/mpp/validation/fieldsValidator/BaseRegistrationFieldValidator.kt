package group.flowbird.mpp.validation.fieldsValidator

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.Phonenumber
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator
import group.flowbird.mpp.validation.validator.PhoneValidator
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Validates the basic account input on the registrations. Such as changing personal info, signing
 * up...
 *
 * @param emailInputLayout Optional email input layout.
 * @param phoneInputLayout Optional phone number input layout.
 */
open class BaseRegistrationFieldValidator(
    private val context: Context,
    emailInputLayout: TextInputLayout?,
    phoneInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    customEmptyPhoneErrorResId: Int? = null,
) : Validator {

    /**
     * Read once at construction, so later changes to the UI params are not seen by this instance.
     */
    protected val uiParams: UiParams = UiParamsPresenter().uiParams
    val emailValidator = emailInputLayout?.let { MailInputLayoutValidator(context, it, coroutineScope, true) }
    val phoneValidator =
        phoneInputLayout?.let { PhoneValidator(context, it, coroutineScope, true, customEmptyPhoneErrorResId) }

    /** Gets the first [EditText] that has an error. */
    protected open fun getFirstErrorEditText(): EditText? = when {
        // An email error is only focused when email visibility is enabled. Otherwise focus falls
        // through to a phone error, if there is one.
        emailValidator != null && emailValidator.hasError() && uiParams.isEmailVisibilityEnabled ->
            emailValidator.editText
        phoneValidator != null && phoneValidator.hasError() -> phoneValidator.editText
        else -> null
    }

    /** Obtains the phone number of the [phoneValidator] */
    val phoneNumber: Phonenumber.PhoneNumber?
        get() = phoneValidator?.phoneNumber

    /** @return true if any field currently has an error */
    protected fun hasCurrentErrors(): Boolean {
        // Unlike getFirstErrorEditText, this counts an email error even when email visibility is
        // disabled.
        if (emailValidator != null && emailValidator.hasError()) return true
        if (phoneValidator != null && phoneValidator.hasError()) return true
        return false
    }

    fun requestFocusToFirstErrorField() {
        // With no field in error, focus is cleared instead. This only has an effect when the
        // context is an Activity.
        getFirstErrorEditText()?.let {
            it.requestFocus()
            // Puts the caret after the existing text so typing continues at the end.
            it.setSelection(it.text.length)
        } ?: clearCurrentFocus()
    }

    private fun clearCurrentFocus() {
        if (context is Activity) context.currentFocus?.clearFocus()
    }

    /** Triggers validations for country code */
    suspend fun updateCountryCode() {
        // Revalidation is skipped while no phone number has been parsed.
        phoneNumber?.let {
            phoneValidator?.validate()
        }
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // The phone is checked before the email, and a phone failure returns without validating
        // the email. onErrorAction is not used here.
        if (phoneValidator != null && !phoneValidator.validate()) return false
        // Without an email field, a passing phone check is enough.
        emailValidator ?: return true
        return emailValidator.validate()
    }

}
