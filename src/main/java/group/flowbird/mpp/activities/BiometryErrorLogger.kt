/*
 * Logs biometric authentication errors at error level as "code: message", and can be passed
 * wherever a two-argument error callback is expected.
 */
package group.flowbird.mpp.activities

import android.util.Log

object BiometryErrorLogger : (Int, CharSequence) -> Unit {
    override fun invoke(errCode: Int, errString: CharSequence) = logError(errCode, errString)

    fun logError(errCode: Int, errString: CharSequence) {
        Log.e("Biometry authentication", "$errCode: $errString")
    }
}
