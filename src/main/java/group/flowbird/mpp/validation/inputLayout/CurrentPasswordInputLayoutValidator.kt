/*
 * Validates a current-password field. Once the parent password checks pass, it compares the typed
 * value with the stored password. The typed value is first turned into the stored form: salted
 * SHA-256 when the stored value contains {SSHA256}, the older SHA form when it contains {SHA}, and
 * plain text otherwise. A mismatch sets an incorrect-password error on the layout.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.HashSHA256Salt
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

class CurrentPasswordInputLayoutValidator(
    context: Context,
    private val storedPassword: String?,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) : PasswordInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    private val saltProvider = HashSHA256Salt()

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // && short-circuits, so the stored comparison runs only when the parent checks pass.
        return super.validate(onErrorAction) && checkCurrentPassword()
    }

    private fun extractSalt(storedPassw: String): ByteArray? {
        // Cuts off as many leading characters as the {SSHA256} prefix has (nine) and passes the
        // rest to the salt provider to get the salt back.
        val passwordBase64Salt = storedPassw.substring("{SSHA256}".length)
        return this.saltProvider.getSaltOfBase(passwordBase64Salt)
    }

    private fun checkCurrentPassword(): Boolean {
        textInputLayout?.editText?.let {
            val currentPassword = it.text.toString()
            // An empty entry fails here without this method setting an error.
            if (currentPassword.isEmpty()) return false

            // When nothing is stored, any non-empty entry is accepted.
            val isEmptyCurrentPassword = storedPassword.isNullOrBlank()

            var passwordToCompare: String? = currentPassword

            // case of encrypted oldPassword SSHA256
            if (storedPassword?.contains("{SSHA256}") == true) {
                val extractedSalt = extractSalt(storedPassword)
                // If no salt can be extracted, passwordToCompare becomes null, and the check below
                // then fails unless nothing is stored.
                passwordToCompare = extractedSalt?.let {
                    "{SSHA256}".plus(this.saltProvider.getEncodeBase64(currentPassword, it))
                } // extraction salt from old Password
            }
            // case of old encrypted oldPassword (SHA)
            else if (storedPassword?.contains("{SHA}") == true) {
                passwordToCompare = ParkeonUtils.getEncryptedPassword(currentPassword)
            }

            // Example: with a stored "{SHA}…" value and a typed "abc", abc is run through the SHA
            // helper and must equal the stored string exactly. A plain stored value is compared as
            // typed.
            if (!isEmptyCurrentPassword && passwordToCompare != storedPassword) {
                textInputLayout?.error =
                    getResourceString(R.string.authent_change_password_incorrect_password_message_text)
                return false
            }
        }
        // Also reached when the layout has no editText, so a missing field counts as correct.
        return true
    }
}
