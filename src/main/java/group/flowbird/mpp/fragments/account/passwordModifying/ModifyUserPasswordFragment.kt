/*
 * Extends the base password change screen so the user must also type the current password, and
 * adds a fingerprint switch. getValidator checks input against the current password from the
 * current customer or, failing that, from credentialsKeeper. initFingerprintSwitch runs on each
 * onResume and rebuilds fingerprintAuthentic, which the popup callback later uses with the
 * password stored by onSuccessPasswordUpdating.
 */
package group.flowbird.mpp.fragments.account.passwordModifying

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.databinding.ModifyPasswordBinding
import group.flowbird.mpp.fingerprint.FingerprintAuthentic
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.fieldsValidator.PasswordModifyingFieldValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch

class ModifyUserPasswordFragment : ModifyAutoPasswordFragment() {

    private var fingerprintAuthentic: FingerprintAuthentic? = null

    /**
     * Starts blank, so the popup callback cannot enable fingerprint until
     * onSuccessPasswordUpdating has stored a new password.
     */
    private var updatedPassword: String? = ""

    override fun getValidator(): Validator {
        // Without an attached context the base validator is used instead.
        val ctx = context ?: return super.getValidator()
        val currentPassword = (flowbirdRepository.accountRepository.getCurrentCustomer()?.password
                ?: credentialsKeeper.getPassword())
        return PasswordModifyingFieldValidator(
            ctx, currentPassword,
            getPasswordBinding().currentPasswordTextInputField,
            getPasswordBinding().newPasswordTextInputField,
            lifecycleScope
        )
    }

    override fun onResume() {
        super.onResume()
        initFingerprintSwitch()
    }

    private fun initFingerprintSwitch() {
        val activity = activity as AbstractActivity? ?: return
        val login = credentialsKeeper.getLogin() ?: return

        fingerprintAuthentic = FingerprintAuthentic(activity)
        // The stored password is tried before the customer's, the reverse of getValidator; without
        // a non-empty password or an available sensor the switch stays hidden.
        val password = credentialsKeeper.getPassword() ?: flowbirdRepository.accountRepository.currentCustomer?.password
        val visible = fingerprintAuthentic?.isFingerprintAvailable == true && password.isNotNullOrEmpty()

        getPasswordBinding().fingerprintSwitch.apply {
            applyColorOnSwitch(uiParams)
            visibility = if(visible) View.VISIBLE else View.GONE
            // The initial state is set before this call attaches its listener, so this assignment
            // is not handled by the new listener.
            isChecked = credentialsKeeper.isFingerprintEnabled(login)

            setOnCheckedChangeListener { _, isChecked ->
                if(isChecked) {
                    if (password.isNotNullOrEmpty()) {
                        credentialsKeeper.saveLogin(login)
                        // Unchecking in onError runs this listener's else branch and clears the
                        // fingerprint password; checking on success does not call the listener
                        // again, since the switch is already checked.
                        fingerprintAuthentic?.showFingerprintDialog(password!!, onSuccess = {
                            credentialsKeeper.addSuggestFingerprintUser(credentialsKeeper.getLogin()!!)
                            credentialsKeeper.saveFingerprintPassword(password)
                            getPasswordBinding().fingerprintSwitch.isChecked = true
                        }, onError = { _, _ ->
                            getPasswordBinding().fingerprintSwitch.isChecked = false
                        })
                    }
                } else {
                    credentialsKeeper.saveFingerprintPassword(null)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Only this subclass shows the current-password field, which is why setEmptyFields also
        // clears it.
        getPasswordBinding().currentPasswordTextInputField.visibility = View.VISIBLE
    }

    override fun showPasswordChangedPopup() {
        activity?.apply {
            IosStyleSnackBar.showSnackBar(
                this,
                R.id.snackbarContainer, uiParams,
                getTranslatedString(R.string.myaccount_information_confirmation_modification_password),
                {
                    credentialsKeeper.getLogin()?.apply {
                        // Fingerprint is re-registered with the new password only if this login
                        // already had it enabled and the sensor is available; back navigation runs
                        // either way.
                        if (credentialsKeeper.isFingerprintEnabled(this) && fingerprintAuthentic?.isFingerprintAvailable == true && updatedPassword.isNotNullOrBlank()) {
                            fingerprintAuthentic?.enableFingerprint(updatedPassword!!)
                        }
                    }
                    (activity as? OnBackFragmentPressedActivity)?.onBackPressAllowStateLoss()
                }
            )
        }
    }

    override fun onSuccessPasswordUpdating(newPassword: String) {
        super.onSuccessPasswordUpdating(newPassword)
        updatedPassword = newPassword
    }

    override fun setEmptyFields() {
        super.setEmptyFields()
        getPasswordBinding().currentPasswordTextInputField.clearField()
    }

    private fun getPasswordBinding(): ModifyPasswordBinding {
        return binding as ModifyPasswordBinding
    }
}
