/*
 * A single shared function object, reached only through instance, that logs a biometric
 * authentication error code and message at error level.
 */
package group.flowbird.mpp.fragments.registration

import android.util.Log

internal class AuthErrorLogger private constructor() : ((Int, CharSequence) -> Unit) {

    override fun invoke(errorCode: Int, errString: CharSequence) {
        logAuthError(errorCode, errString)
    }

    private fun logAuthError(errorCode: Int, errString: CharSequence) {
        Log.e("Biometry authentication", "$errorCode: $errString")
    }

    companion object {

        val instance = AuthErrorLogger()
    }
}
