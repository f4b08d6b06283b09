package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * Validates a text input is a correct email and was not used to create a customer account yet
 */
class MailInputLayoutValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean,
) : TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    @JvmField
    @Inject
    var dynamicUiParamsManager: DynamicUiParamsManager? = null

    init {
        // Fills dynamicUiParamsManager. If no root component is available, it stays null and
        // validate accepts any input.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    /**
     * Sets an error on failure but never clears one; validate clears it before calling this.
     */
    fun offlineValidation(): Boolean {
        val email = editText?.text.toString()

        when {
            email.isBlank() -> {
                textInputLayout?.error =
                    getResourceString(R.string.authent_create_account_step_one_empty_email_message_text)
                return false
            }

            !ParkeonUtils.isCorrectEmail(email) -> {
                textInputLayout?.error =
                    getResourceString(R.string.authent_create_account_step_one_invalid_email_message_text)
                return false
            }

            else -> return true
        }
    }

    /**
     * Checks if the email :
     * - is valid
     * - is available to be used to create an account
     */
    override suspend fun
            validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {

        val uiParams =
            (dynamicUiParamsManager ?: return true).retrieveUiParams()

        if (uiParams == null || !uiParams.isEmailVisibilityEnabled) {
            // No UI params or the email field is hidden: nothing to validate
            return true
        }

        textInputLayout?.error = null

        val email = editText?.text.toString()

        if (!offlineValidation()) return false

        // Checks availability with a remote call; only a 204 status means the address is free.
        val result = BaseRepository.safeApiCall { Rest.headCustomerSuspend(email) }

        // Any other status rejects the email and shows the unavailable message.
        when (result.code) {
            204 -> return true
            // Email unavailable; without a response code (no network) the call's error is shown
            else -> {
                if (result.code != null) {
                    textInputLayout?.error =
                        getResourceString(R.string.authent_create_account_step_one_unavailable_email_message_text)
                } else if (result is HttpResult.Error) {
                    onErrorAction?.invoke(result.parkeonApiError)
                    textInputLayout?.error = getResourceString(result.parkeonApiError.messageId)
                }
            }
        }

        // Every path except 204 ends here as invalid.
        return false
    }
}
