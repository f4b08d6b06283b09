package group.flowbird.mpp.activities

import androidx.biometric.BiometricPrompt

/**
 * No-op auth result callback.
 */
val AuthResultIgnorer: (BiometricPrompt.AuthenticationResult) -> Unit = { _ -> }
