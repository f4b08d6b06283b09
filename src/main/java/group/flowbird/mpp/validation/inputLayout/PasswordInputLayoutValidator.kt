/*
 * Checks a password against length bounds and character rules. validate clears the error, rejects
 * empty text, flags over-long text, and then runs isValidPassword. If isValidPassword fails, its
 * message replaces any length message. isValidPassword checks the minimum length, rejects three
 * identical consecutive characters, allows only the four character sets, and requires at least
 * three of those sets.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.util.regex.Pattern

/**
 * Validates the provided password respects our rules.
 */
open class PasswordInputLayoutValidator(
    context: Context,
    textInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean,
) : TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    /**
     * Without UNICODE_CHARACTER_CLASS, \p{Upper} and \p{Lower} cover only ASCII letters, so a
     * letter such as "é" is neither.
     */
    private val upperCasePattern = "(\\p{Upper})"

    private val digitPattern = "[0-9]"

    private val lowerCasePattern = "(\\p{Lower})"

    private val specialCharPattern = "[\\^<>{}\"|;:.,~!?@#$%=&*/\\]()\\[¿§«»ω⊙¤°℃℉€¥£¢¡®©_\\-+]"

    /**
     * The backreference matches any character followed by two more copies of itself, such as "aaa"
     * or "111".
     */
    private val repeatedCharPattern = "(.)\\1{2}"
    private fun isValidPassword(pass: String): Boolean {
        // Password must contain at least 8 characters
        if (pass.length < Constants.SizeLimit.PASSWORD_MINIMUM_LENGTH) {
            return false
        }
        // Password must not contain 3 same consecutive character
        val pattern = Pattern.compile(repeatedCharPattern)
        val matcher = pattern.matcher(pass)
        if (matcher.find()) {
            return false
        }

        // After every digit, letter and listed special character is deleted, only characters
        // outside these sets remain; any leftover, such as a space, rejects the password.
        var newPass = pass
        newPass = newPass.replace(digitPattern.toRegex(), "")
        newPass = newPass.replace(upperCasePattern.toRegex(), "")
        newPass = newPass.replace(lowerCasePattern.toRegex(), "")
        newPass = newPass.replace(specialCharPattern.toRegex(), "")
        // Validate if password is only included one of 4 authorized character sets (at least)
        if (newPass.isNotEmpty()) {
            return false
        }

        // Password must contain 3 differents types
        val list = arrayOf(digitPattern, specialCharPattern, upperCasePattern, lowerCasePattern)
        var count = 0
        for (i in list.indices) {
            // find() needs just one occurrence per set; for example, "Abcdef12" hits upper, lower
            // and digit, giving a count of 3, so it is valid if it meets the minimum length.
            if (Pattern.compile(list[i]).matcher(pass).find()) {
                count++
            }
        }
        return count >= 3
    }

    override suspend fun
            validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {

        textInputLayout?.error = null

        val password = editText?.text.toString()

        if (password.isEmpty()) {
            textInputLayout?.error =
                getResourceString(R.string.authent_authent_empty_password_message_text)
            return false
        }

        var isValid = true
        // The method does not return here, so the character-rule check can still replace this
        // message.
        if (password.length > Constants.SizeLimit.PASSWORD_MAXIMUM_LENGTH) {
            textInputLayout?.error =
                getResourceString(R.string.my_account_information_too_long_field_error_message)
            isValid = false
        }

        if (!isValidPassword(password)) {
            textInputLayout?.error =
                getResourceString(R.string.authent_authent_wrong_password_message_text)
            return false
        }

        // A too-long password still returns false even when the rules pass, and the length message
        // stays shown.
        return isValid
    }
}
