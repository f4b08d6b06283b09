/*
 * Runs a password-change screen. It either updates the password of the signed-in customer or, when
 * there is none, resets the password with an identifier and code pair or with a token.
 * onViewCreated applies the branding setter, wires the views and then builds the validator, so
 * initViews must run before getValidator. Each save validates the fields and then starts one of
 * three coroutine paths in lifecycleScope, each with a progress bar. The signed-in path replaces
 * the current customer, fetches fresh JWTs with the new password and refreshes the stored
 * credentials before the confirmation snackbar. The reset paths show the snackbar as soon as the
 * server succeeds.
 */
package group.flowbird.mpp.fragments.account.passwordModifying

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.ModifyPasswordBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.UiUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.fieldsValidator.PasswordCreatingFieldValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ModifyAutoPasswordFragmentSetter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can override the field getters, getValidator and the protected hooks;
 * trackScreenNameResId defaults to null.
 */
open class ModifyAutoPasswordFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {
    override val headerStringResId: Int = R.string.my_account_information_password_modification_title
    /**
     * Called once from onViewCreated after initViews, and binds the validator to
     * newPasswordInputField, so the binding must already be inflated.
     */
    protected open fun getValidator(): Validator =
        PasswordCreatingFieldValidator(context, newPasswordInputField, lifecycleScope)

    /**
     * Is null when binding is not a ModifyPasswordBinding, and then every field getter below also
     * returns null.
     */
    private val passwordBinding: ModifyPasswordBinding?
        get() = binding as? ModifyPasswordBinding

    /**
     * Assigned in onViewCreated only when the activity is an AbstractActivity;
     * submitPasswordChange reads it, so a save before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordCreatingFieldValidator: Validator

    /**
     * Inputs for the reset path, all starting empty; the code path is chosen only when both code
     * and identifier are non-empty, otherwise token is sent.
     */
    protected var token: String = ""
    protected var platform: String = ""
    protected var identifier: String = ""
    protected var code: String = ""

    /**
     * Returns null unless the field is VISIBLE, so a hidden field is treated as absent by the
     * button check and the password fallback in updateCustomerPassword.
     */
    open val currentPasswordInputField: PasswordTextInputLayout?
        
        get() {
            val inputField = passwordBinding?.currentPasswordTextInputField
            return if (inputField?.visibility == View.VISIBLE) inputField else null
        }

    open val newPasswordInputField: PasswordTextInputLayout?
        
        get() = passwordBinding?.newPasswordTextInputField

    open val floatingBottomButton: Button?
        
        get() = passwordBinding?.floatingBottomButton?.root

    /**
     * Gives an empty string when the field, its EditText or its text is missing.
     */
    protected open fun getNewPasswordConfirmText():String{
     return newPasswordInputField?.editText?.text?.toString() ?: ""
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ModifyPasswordBinding.inflate(inflater, container, false)
    }

    protected open fun initViews() {
        // Hides the fingerprint switch when the current customer has a non-blank social network
        // type; it stays visible when there is no customer.
        passwordBinding?.fingerprintSwitch?.visibility =
            if (flowbirdRepository.accountRepository.currentCustomer?.person?.socialNetworkType?.type.isNotNullOrBlank()) View.GONE else View.VISIBLE

        floatingBottomButton?.apply {
            text = getTranslatedString(R.string.general_save)
            // Starts disabled; the callbacks passed to setCustomPasswordMode below call
            // updateConfirmButtonState to enable it.
            isEnabled = false
            setOnClickListener { submitPasswordChange() }
        }

        // The current-password field is null when hidden, so it then gets no password mode and no
        // callback.
        currentPasswordInputField?.let { inputField ->
            UiUtils.setCustomPasswordMode(inputField, uiParams) { updateConfirmButtonState() }

        }
        newPasswordInputField?.let { inputField ->
            UiUtils.setCustomPasswordMode(inputField, uiParams) { updateConfirmButtonState() }
        }
    }

    protected open fun updateConfirmButtonState() {
        if (floatingBottomButton != null) {
            // Example: the current field is hidden and the new field holds "abc", so the button is
            // enabled; the current field is visible but blank, so it stays disabled whatever the
            // new field holds.
            val currentPasswordNotExistOrIsNotBlankIfExist =
                (currentPasswordInputField == null || currentPasswordInputField?.visibility == View.GONE || !currentPasswordInputField?.editText?.text.isNullOrBlank())
            floatingBottomButton!!.isEnabled =
                currentPasswordNotExistOrIsNotBlankIfExist && !newPasswordInputField?.editText?.text.isNullOrBlank()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AbstractActivity?)?.let { activity ->
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

            // Runs inside the AbstractActivity check, so with any other activity the views are not
            // initialised and the validator stays unassigned.
            ModifyAutoPasswordFragmentSetter().setParams(binding, uiParams)

            initViews()

            passwordCreatingFieldValidator = getValidator()

            

            activity.setDefaultToolbar(toolbar, false)
        }
    }

    private fun submitPasswordChange() {
        // Hides the keyboard before the coroutine starts, so it goes away even when validation
        // then fails.
        hideSoftKeyboard()

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                if (passwordCreatingFieldValidator.validate()) {
                    // A signed-in customer takes the update path; with no current customer the run
                    // block does a reset.
                    flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
                        updateCustomerPassword(customer, getNewPasswordConfirmText())
                    }
                        ?: run {
                            // Sets the base URL from platform before either reset request is
                            // started.
                            Rest.initLocalizedBaseUrl(platform)
                            val newPassword = getNewPasswordConfirmText()
                            if (code.isNotEmpty() && identifier.isNotEmpty()) {
                                resetPasswordWithCode(
                                    identifier,
                                    code,
                                    newPassword
                                )
                            } else {
                                resetPasswordWithToken(
                                    newPassword,
                                    token
                                )
                            }
                        }

                    // The helpers launch their own coroutines and return at once, so this event is
                    // sent without waiting for the server result, and also when it fails.
                    sendPasswordGAEvent()
                } else {
                    // Focus the first field that shows a validation error
                    listOf(currentPasswordInputField, newPasswordInputField)
                        .firstOrNull { it?.error != null }
                        ?.editText
                        ?.requestFocus()
                }
            }.manageProgressbarVisibility()
        }
    }

    /**
     * The local customer password is updated before re-login, then the analytics event is tracked,
     * then tokens are fetched again.
     */
    protected open fun onSuccessPasswordUpdating(newPassword: String) {
        setCurrentCustomerPassword(newPassword)

        trackEvent(getString(R.string.firebase_analytics_categpry_user),getString(R.string.firebase_analytics_action_update_password), null, null)

        // Log in again with the new password, using the e-mail or else the telephone as login
        flowbirdRepository.accountRepository.currentCustomer?.person?.let { person ->
            if (!person.email.isNullOrEmpty()) person.email else person.telephone
        }?.let {newLogin ->
            with(ProgressBarJobUtils) {
                lifecycleScope.launch {
                    // Reads the field again instead of using the parameter; setEmptyFields runs
                    // only after the tokens are saved, so the typed text is still there.
                    val newPassword = getNewPasswordConfirmText()
                    when (val result = BaseRepository.safeApiCall { Rest.getJwt("password", newLogin, newPassword, "android", "YOUR_CLIENT_ID") }) {
                        is HttpResult.Success -> result.data?.let { jwtResponse ->
                            credentialsKeeper.saveLogin(newLogin)
                            credentialsKeeper.saveJwtAccessToken(jwtResponse.accessToken)
                            credentialsKeeper.saveJwtRefreshToken(jwtResponse.refreshToken)
                            flowbirdRepository.accountRepository.currentCustomer?.updatePassword(newPassword)
                            // Overwrites the stored password only when one was already kept.
                            credentialsKeeper.getPassword()?.let { _ ->
                                credentialsKeeper.savePassword(newPassword)
                            }
                            // Keeps the fingerprint password in step for this login when
                            // fingerprint sign-in is enabled for it.
                            if (credentialsKeeper.isFingerprintEnabled(newLogin))
                                credentialsKeeper.saveFingerprintPassword(newPassword)

                            // Clearing and the popup come last, after all credentials are saved.
                            setEmptyFields()
                            showPasswordChangedPopup()
                        }

                        is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                    }
                }.manageProgressbarVisibility()
            }
        }
    }

    protected open fun showPasswordChangedPopup() {
        activity?.let { _activity ->
            IosStyleSnackBar.showSnackBar(
                _activity,
                R.id.snackbarContainer,
                uiParams,
                getTranslatedString(R.string.myaccount_information_confirmation_modification_password)
            ) {
                // Reads activity again when the snackbar callback fires, so nothing happens if the
                // fragment has been detached by then.
                activity?.onBackPressed()
            }
        }
    }

    private fun setCurrentCustomerPassword(newPassword: String) {
        flowbirdRepository.accountRepository.currentCustomer?.updatePassword(newPassword)
    }

    protected open fun setEmptyFields() {
        // Clears only the new-password field; the current-password field keeps its text.
        newPasswordInputField?.let { clearField(it) }
    }


    private fun sendPasswordGAEvent() {
        (context?.applicationContext as ApplicationParkeon?)?.sendGAEvent(
            category = getString(R.string.stats_category_general_modification),
            action = getString(R.string.stats_action_adjust),
            label = getString(R.string.stats_label_pincode)
        )
    }

    private fun updateCustomerPassword(customer: CustomerModel, newPassword: String) {

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall {
                    // Uses the customer's password first, then the stored password, then the typed
                    // current password; the value can be null when all three are missing.
                    val currPasswd =
                        customer.password ?: (credentialsKeeper.getPassword()
                            ?: currentPasswordInputField?.editText?.text?.toString())
                    // The login is lowercased with the default locale before it is sent.
                    Rest.updatePassword(customer.login.lowercase(Locale.getDefault()), currPasswd, newPassword)
                }) {
                    is HttpResult.Success -> {
                        // The current customer is replaced before onSuccessPasswordUpdating, so
                        // its person and login lookups read the server's returned model.
                        flowbirdRepository.accountRepository.setCurrentCustomer(result.data as CustomerModel)
                        onSuccessPasswordUpdating(newPassword)
                    }

                    is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun resetPasswordWithCode(identifier: String, code: String, newPassword: String) {

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                // On success it shows the snackbar; no stored credentials are touched on this
                // path.
                when (val result = BaseRepository.safeApiCall { Rest.resetNewPasswordWithCode(identifier, code, newPassword) }) {
                    is HttpResult.Success -> {
                        showPasswordChangedPopup()
                    }

                    is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun resetPasswordWithToken(newPassword: String, token: String) {

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall { Rest.resetNewPassword(token, newPassword) }) {
                    is HttpResult.Success -> {
                        // No customer is signed in here, so the login comes from
                        // credentialsKeeper, and the fingerprint password is updated only when
                        // that login is stored and has fingerprint sign-in enabled.
                        val login = credentialsKeeper.getLogin()
                        if (login != null && credentialsKeeper.isFingerprintEnabled(login))
                            credentialsKeeper.saveFingerprintPassword(newPassword)
                        showPasswordChangedPopup()
                    }

                    is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                }
            }.manageProgressbarVisibility()
        }
    }

    companion object {
        /**
         * Lets callers outside the class start the private submit flow; the view argument is not
         * used.
         */
        @JvmStatic
        fun onModifyPasswordClick(fragment: ModifyAutoPasswordFragment, view: View) = fragment.submitPasswordChange()
    }
}
