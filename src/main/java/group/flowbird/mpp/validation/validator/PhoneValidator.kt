/*
 * Checks a phone number field in two stages: offlineValidation checks it locally, then validate
 * asks the server about the number with a HEAD customer request. offlineValidation sets the
 * phoneNumber property that validate then formats for the server, so it has to run first. The
 * isForgottenPassword flag reverses how a 204 response is treated.
 */
package group.flowbird.mpp.validation.validator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import group.flowbird.mpp.R
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.StringUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.parsePhoneNumber
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import phoneformat.concatenate

/**
 * Works with either a PhoneTextInputLayout or a plain MTextInputLayout. needEmptyValidation
 * decides whether a blank field is an error, and customEmptyPhoneErrorResId, if given, replaces
 * the default empty-field message.
 */
class PhoneValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean = true,
    private val customEmptyPhoneErrorResId: Int?,
    private val needEmptyValidation: Boolean = true,
    private val isForgottenPassword: Boolean = false
) : TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    /**
     * Set whenever parsing succeeds, before the validity checks run, so it can hold a number that
     * was then rejected.
     */
    var phoneNumber: Phonenumber.PhoneNumber? = null
        private set

    private fun keepOnlyDigits() {
        val typedText = editText?.text.toString()
        editText?.setText(StringUtils.getOnlyNumString(typedText))
    }

    /**
     * Regex.matches needs the whole string to match a pattern. For example, 85210000000 matches
     * the first pattern, while 85259590000 fails the last one because its seventh digit must be 0
     * to 8.
     */
    private fun matchesLocalPattern(phoneNumber: String): Boolean {
        val localPatterns = setOf(
            Regex("8521\\d{7}"),
            Regex("8524\\d{7}"),
            Regex("8528482\\d{4}"),
            Regex("852595[0-8]{1}\\d{4}")
        )

        for (pattern in localPatterns) {
            if (pattern.matches(phoneNumber)) {
                return true
            }
        }
        return false
    }

    fun offlineValidation(): Boolean {
        val mTextInputLayout: MTextInputLayout =
            (textInputLayout as? PhoneTextInputLayout) ?: textInputLayout as MTextInputLayout // For now we need to handle two kinds of MTextInputLayout with phone number
        val phoneNumber = editText?.text.toString()
        // A blank field fails here only when needEmptyValidation is set; otherwise the blank value
        // goes on to parsing.
        if (needEmptyValidation && phoneNumber.isBlank()) {
            mTextInputLayout.setError(getResourceString(customEmptyPhoneErrorResId ?: R.string.authent_create_account_step_one_empty_phone_message_text))
            return false
        }

        val parsedPhoneNumber: Phonenumber.PhoneNumber?
        val phoneNumberText: String

        // The phone layout keeps the region apart from the typed text. Parsing uses its
        // regionCode, and the local-pattern check uses the region joined with the text. The plain
        // layout is parsed from its text alone.
        if (mTextInputLayout is PhoneTextInputLayout) {
            parsedPhoneNumber = parsePhoneNumber(phoneNumber, mTextInputLayout.regionCode)

            phoneNumberText = concatenate(mTextInputLayout.regionCode, phoneNumber)
        } else {
            parsedPhoneNumber = parsePhoneNumber(mTextInputLayout.editText?.text.toString())
            phoneNumberText = mTextInputLayout.editText?.text.toString()
        }

        if (parsedPhoneNumber != null) {
            this.phoneNumber = parsedPhoneNumber
            // The library check comes first. The local patterns only accept numbers it rejects,
            // and only when parsing returned a number.
            if (PhoneNumberUtil.getInstance().isValidNumber(parsedPhoneNumber)) {
                return true
            }
            // accept specific ranges of local numbers that the phone library does not consider valid
            else if (matchesLocalPattern(phoneNumberText)) {
                return true
            }
        }
        mTextInputLayout.setError(getResourceString(R.string.my_account_informations_edit_invalid_phone_message_text))
        return false
    }

    override suspend fun validate(onErrorAction: ((parkeonApiError: ParkeonApiError) -> Unit)?): Boolean {
        textInputLayout?.setError(null)
        // The field text is rewritten before offlineValidation reads it, so parsing and the server
        // request both use the rewritten text.
        keepOnlyDigits()
        val mTextInputLayout: MTextInputLayout =
            (textInputLayout as? PhoneTextInputLayout) ?: textInputLayout as MTextInputLayout // For now we need to handle two kinds of MTextInputLayout with phone number
        if (!offlineValidation()) {
            return false
        }
        val serverFormatPhoneNumber =
            phoneNumber.toServerFormatString(
                context
            )
        val customerResult = BaseRepository.safeApiCall {
            Rest.headCustomerSuspend(
                serverFormatPhoneNumber
            )
        }

        // In forgotten-password mode only a 204 fails, and any other code, including null, passes.
        // Otherwise only a 204 passes; for example, a 200 shows the unavailable-phone message.
        if (isForgottenPassword) {
            if (customerResult.code == 204) {
                mTextInputLayout.setError(getResourceString(R.string.my_account_informations_edit_invalid_phone_message_text))
                return false
            }
        } else {
            if (customerResult.code != 204) {
                // With a null code (no network), the call's error is shown instead.
                if (customerResult.code != null) {
                    mTextInputLayout.setError(getResourceString(R.string.authent_create_account_step_one_unavailable_phone_message_text))
                } else if (customerResult is HttpResult.Error) {
                    onErrorAction?.invoke(customerResult.parkeonApiError)
                    mTextInputLayout.setError(getResourceString(customerResult.parkeonApiError.messageId))
                }
                return false
            }
        }
        return true
    }
}
