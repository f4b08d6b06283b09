package group.flowbird.mpp.activities

import android.util.Log

object BiometryErrorLogger {
    /**
     * Logs at error level under a fixed tag, formatted as "code: message".
     */
    fun logError(errCode: Int, errString: CharSequence) {
        Log.e("Biometry authentication", "$errCode: $errString")
    }
}
