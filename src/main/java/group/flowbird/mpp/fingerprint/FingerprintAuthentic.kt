/*
 * Runs the biometric flows that turn a password into a fingerprint-protected credential and later
 * release it again, storing everything through the injected CredentialsKeeper. Enrollment either
 * goes straight to the biometric prompt or first shows a confirmation popup; on success the
 * password is saved for the current login and that login is marked as already suggested. Retrieval
 * shows the same prompt and then reads the stored password for a given login. Both flows share one
 * private prompt builder limited to strong biometrics, and callbacks run on the activity's main
 * executor.
 */
package group.flowbird.mpp.fingerprint

import android.content.DialogInterface
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import javax.inject.Inject

/**
 * fingerprint authentication class
 *
 */
class FingerprintAuthentic(context: AbstractActivity) {

    @Inject
    lateinit var credentialsKeeper: CredentialsKeeper

    init {
        // This init block runs before the property initializers below it, so credentialsKeeper is
        // set first; if rootComponent is null it stays uninitialized and any later use throws.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    private val activity: AbstractActivity = context

    private val uiParamsPresenter = UiParamsPresenter()
    private val biometricManager: BiometricManager = BiometricManager.from(context)

    /**
     * Only BIOMETRIC_SUCCESS counts as available, so missing hardware or no enrolled biometrics
     * give false; this uses the same authenticator class as the prompt.
     */
    val isFingerprintAvailable: Boolean
        get() = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS


    fun enableFingerprint(password: String) {
        credentialsKeeper.saveFingerprintPassword(password)
    }

    fun isNeedSuggestFingerprintUsage(user: String): Boolean {
        return credentialsKeeper.isNeedSuggestFingerprintUsage(user)
    }

    /** Only in UI thread */
    fun showSuggestFingerprintUsageDialog(
        password: String,
        onCancel: () -> Unit,
        onSuccess: (result: BiometricPrompt.AuthenticationResult) -> Unit,
        onError: (errorCode: Int, errString: CharSequence) -> Unit,
    ) {
        val popup = Popup(activity, uiParamsPresenter.uiParams)
            .apply {
                // The popup cannot be dismissed from outside, so the user must pick cancel or OK.
                this.setCancelable(false)
                this.setMessage(R.string.authent_alert_fingerprint_first_use_message)
                this.setNegativeButton(
                    R.string.general_cancel
                ) { dialog: DialogInterface?, which: Int ->
                    onCancel()
                    dialog?.dismiss()
                }
                this.setPositiveButton(
                    R.string.general_ok
                ) { dialog: DialogInterface?, which: Int ->
                    dialog?.dismiss()
                    showFingerprintDialog(password, onSuccess, onError)
                }
            }
        popup.show()
    }

    fun showFingerprintDialog(
        password: String,
        onSuccess: (result: BiometricPrompt.AuthenticationResult) -> Unit,
        onError: (errorCode: Int, errString: CharSequence) -> Unit,
    ) {
        showBiometricPrompt({ result ->
            enableFingerprint(password)
            // A login must already be stored, or the !! throws a NullPointerException after the
            // password has been saved.
            credentialsKeeper.addSuggestFingerprintUser(credentialsKeeper.getLogin()!!)
            onSuccess(result)
        }, onError)
    }

    fun getPasswordWithBiometry(
        login: String,
        onSuccess: (password: String?) -> Unit,
        onError: (errorCode: Int, errString: CharSequence) -> Unit,
    ) {
        showBiometricPrompt({
            onSuccess(
                credentialsKeeper.getFingerprintPassword(login)
            )
        }, onError)
    }

    private fun showBiometricPrompt(
        onSuccessPasswordAuth: (result: BiometricPrompt.AuthenticationResult) -> Unit,
        errorCallback: (errorCode: Int, errString: CharSequence) -> Unit,
    ) {
        val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getTranslatedString(R.string.authent_authent_fingerprint_info_title))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(activity.getTranslatedString(R.string.general_cancel))
            .build()

        // onAuthenticationFailed is not overridden, so a rejected finger is not reported and the
        // prompt stays open for another try.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccessPasswordAuth(result)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                errorCallback(errorCode, errString)
            }
        }

        BiometricPrompt(
            activity, ContextCompat.getMainExecutor(activity), callback
        ).authenticate(promptInfo)
    }
}
