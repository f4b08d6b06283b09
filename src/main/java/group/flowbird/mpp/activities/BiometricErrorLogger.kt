package group.flowbird.mpp.activities

import android.util.Log

/**
 * Logs biometric authentication errors.
 */
val BiometricErrorLogger: (Int, CharSequence) -> Unit = { errorCode: Int, errString: CharSequence ->
    Log.e("Biometry authentication", "$errorCode: $errString")
}
