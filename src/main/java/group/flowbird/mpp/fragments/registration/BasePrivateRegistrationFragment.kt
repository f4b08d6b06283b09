/*
 * Runs the private-account registration screen on top of the social registration base. It adds a
 * language picker, routes finishing into immediate account creation, a second step or phone
 * verification, and maps server errors onto fields. A finish click tracks analytics, validates,
 * then calls continueRegistration. Separately, responses from checkAvailableCustomerResult route
 * on their HTTP-style code. After creation succeeds, a fingerprint offer can hold the customer in
 * pendingCustomer before the base success handling resumes. The picked language is kept in
 * viewModel.selectedLanguage, which validation and re-localization both read.
 */
package group.flowbird.mpp.fragments.registration

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.fingerprint.FingerprintAuthentic
import group.flowbird.mpp.fragments.account.getLanguageLabelExtra
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.validation.fieldsValidator.BasePrivateRegistrationFieldValidator
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BasePrivateRegistrationFragmentSetter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BasePrivateRegistrationFragment : AbstractSocialRegistrationFragment() {

    /**
     * Created in onViewCreated only when the host is an AbstractActivity; while null,
     * onCustomerSuccessCreated always takes the plain base path.
     */
    private var fingerprintAuthentic: FingerprintAuthentic? = null
    /**
     * Holds the created customer while the fingerprint dialog is open, so either dialog choice can
     * hand it to the base success handling.
     */
    private var pendingCustomer : CustomerModel? = null
    override val thankYouClass: Class<*> = ThankYouPrivateActivity::class.java

    /**
     * Open so subclasses can supply their own setter; initViews applies it to the binding together
     * with uiParams.
     */
    protected open val fragmentSetter : BasePrivateRegistrationFragmentSetter = BasePrivateRegistrationFragmentSetter()

    override fun initViews(savedInstanceState: Bundle?){
        super.initViews(savedInstanceState)

        (binding as? PrivateRegistrationFragmentBinding)?.let { binding ->
            fragmentSetter.setParams(binding, uiParams)

            // Nothing below super runs unless the binding is a PrivateRegistrationFragmentBinding;
            // applyLocalization sets the field hints before any language is picked.
            binding.languageSelectionDataLayout.isVisible = uiParams.isLanguageSelectionFeatureEnabled
            binding.languageSelectionDataLayout.setOnClickListener { onLanguageSelectionClick(it) }
            applyLocalization()
        }
    }

    /**
     * The fingerprint offer appears only for non-social sign-ups on devices that report
     * fingerprint support. Example: with email visibility on, email and password both set, the
     * login is saved and the dialog opens; the base success handling then waits for accept or
     * decline. The error callback only logs, so that path does not advance the flow.
     */
    override fun onCustomerSuccessCreated(customer: CustomerModel) {
        if (fingerprintAuthentic?.isFingerprintAvailable == true && !viewModel.isSocialRegistration) {
            val login = when (uiParams.isEmailVisibilityEnabled) {
                true -> viewModel.newCustomer?.email
                false -> viewModel.newCustomer?.phone
            }
            val password = viewModel.newCustomer?.password

            // If the login or password is empty, no fingerprint is offered and the flow goes on.
            if (login.isNullOrEmpty() || password.isNullOrEmpty()) return super.onCustomerSuccessCreated(customer)

            pendingCustomer = customer

            // The login is stored before the dialog opens, whatever the user later chooses.
            credentialsKeeper.saveLogin(login)
            fingerprintAuthentic?.showSuggestFingerprintUsageDialog(
                password,
                { pendingCustomer?.let { super.onCustomerSuccessCreated(it) }},
                {
                    pendingCustomer?.let { super.onCustomerSuccessCreated(it) }
                },
                { errorCode, errorMessage ->
                    Log.e("Biometry authentication", "$errorCode: $errorMessage")
                }
            )
        } else {
            super.onCustomerSuccessCreated(customer)
        }
    }

    override fun onFinishButtonClicked() {
        // The checkbox_select analytics parameter records the newsletter choice when the
        // subscription box is ticked and none otherwise.
        val analyticsTagParamString: String = if (eulaLayoutBinding?.emailSubscriptionCheckbox?.isChecked == true
        ) {
            getString(R.string.analytics_tag_param_newsletter)
        } else {
            getString(R.string.analytics_tag_param_none)
        }
        val action: String =
            getString(R.string.analytics_tag_event_account_register_personal_details_submit)
        val eventParams: Bundle = Bundle().apply {
            putString(getString(R.string.analytics_tag_param_checkbox_select), analyticsTagParamString) }

        trackEvent(action, eventParams)
        
        // manageProgressbarVisibility ties the progress bar to this job. continueRegistration is
        // passed to the validation helper, and the block shows the language alert only when the
        // feature is on and no language is chosen.
        lifecycleScope.launch {
            validateCredentialsAndActionsInvoke(::continueRegistration) {
                if (uiParams.isLanguageSelectionFeatureEnabled && viewModel.selectedLanguage == null) {
                    showAlertDialog(
                        messageId = R.string.cgu_label_select_lang,
                        positiveOnClick = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    )
                }
            }
        }.manageProgressbarVisibility()

    }

    /**
     * The branch order matters. Example: with verification disabled and no trigger, the customer
     * is created at once. When two-step mode is on, it wins over a "beforeRegistration" trigger,
     * so verifyPhone is not reached here. Any trigger value other than "beforeRegistration" ends
     * in creation.
     */
    private fun continueRegistration() {
        val phoneVerificationTrigger = MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer)

        when {
            !uiParams.isPhoneNumberVerificationEnabled && phoneVerificationTrigger == null -> {
                performCreateCustomerRequest()
            }
            uiParams.isRegistrationTwoStepsEnabled -> {
                screenManager?.goToFragment(PrivateSecondStepRegistrationFragment::class.java.canonicalName)
            }
            phoneVerificationTrigger == "beforeRegistration" -> {
                verifyPhone()
            }
            else -> {
                performCreateCustomerRequest()
            }
        }
    }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)

        // Once the code is confirmed under the "beforeRegistration" trigger, creation follows here
        // only in single-step mode; in two-step mode this override does nothing more.
        if (id == NotificationCenter.ON_VERIFICATION_CODE_COMPLETE && MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "beforeRegistration") {
            if (!uiParams.isRegistrationTwoStepsEnabled) {
                performCreateCustomerRequest()
            }

        }
    }

    /**
     * An invalid phone is shown on the phone field, a suspicious plate goes to the generic failure
     * handler, and any other wording is treated as a duplicate account.
     */
    override fun onUndefinedCustomerCreateUnSuccessResponseMessage(parkeonApiError: ParkeonApiError) {

        when(parkeonApiError.errorWording) {
            ErrorWording.FIELD_TELEPHONE_INVALID -> phoneSelectionInputField?.error = getTranslatedString(ErrorWording.FIELD_TELEPHONE_INVALID.messageId)
            ErrorWording.SUSPICIOUS_LICENSE_PLATE -> onUnSuccessResponse(parkeonApiError)
            else -> showDuplicateAccountError()
        }
    }

    override fun setBasicAuthString() {
        if (viewModel.isSocialRegistration) {
            super.setBasicAuthString()
        } else {
            // The login comes from the current customer if present, otherwise from the email or
            // phone entered, following email visibility. It is only checked for emptiness, and
            // just the password is stored.
            val login = flowbirdRepository.accountRepository.currentCustomer?.login
            ?: if (uiParams.isEmailVisibilityEnabled) viewModel.newCustomer?.email else viewModel.newCustomer?.phone
            val password = passwordTextInputField?.editText?.getText()

            if (login.isNotNullOrEmpty() && password.isNotNullOrEmpty()) {
                flowbirdRepository.accountRepository.currentCustomer?.password = password.toString()
                credentialsKeeper.savePassword(password.toString())
                // The saved login type matches the identifier the form collected: EMAIL when email
                // is visible, PHONE otherwise.
                saveLoginType(if (uiParams.isEmailVisibilityEnabled) LoginActivity.LogInType.EMAIL.type else LoginActivity.LogInType.PHONE.type)
            }
        }
    }

    /**
     * Reports the exception statistic, then puts the error on the email or phone field, whichever
     * the form shows.
     */
    private fun showDuplicateAccountError() {
        (activity?.applicationContext as ApplicationParkeon?)?.sendGAException(getString(R.string.stats_exception_login_already_exists), false)

        if (uiParams.isEmailVisibilityEnabled) {
            mailTextInputField?.error = getTranslatedString(R.string.my_account_informations_edit_invalid_email_message_text)
        } else {
            phoneSelectionInputField?.error = getTranslatedString(R.string.my_account_informations_edit_invalid_phone_message_text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A host that is not an AbstractActivity returns here, leaving fingerprintAuthentic null
        // and the availability flow unobserved.
        val activity = activity as AbstractActivity? ?: return
        fingerprintAuthentic = FingerprintAuthentic(activity)

        // A 200 means the login is taken. The matching field is flagged, focus moves to the first
        // error, and the finish button is re-evaluated. 204 and 205 mean it is free; unlike
        // continueRegistration, disabled verification creates the account directly whatever the
        // trigger. Any other code is shown as a duplicate account.
        val checkAvailableCustomerFlow = viewModel.checkAvailableCustomerResult.onEach { responseCode ->
            when (responseCode) {
                200 -> {
                    if (uiParams.isEmailVisibilityEnabled) {
                        displayEmailUsed()
                    } else {
                        displayDuplicatePhone()
                    }
                    requestFocusToFirstErrorField()
                    updateFinishButtonAvailability()
                }
                204, 205 -> {
                    if (!uiParams.isPhoneNumberVerificationEnabled) {
                        performCreateCustomerRequest()
                    } else {
                        if (uiParams.isRegistrationTwoStepsEnabled) {
                            screenManager?.goToFragment(PrivateSecondStepRegistrationFragment::class.java.canonicalName)
                        } else if (MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "beforeRegistration") {
                            verifyPhone()
                        } else {
                            performCreateCustomerRequest()
                        }
                    }
                }
                else -> {
                    showDuplicateAccountError()
                }
            }
        }
        // All handling lives in onEach; the observer is bound to the view lifecycle and its own
        // block does nothing.
        FlowObserver(viewLifecycleOwner, checkAvailableCustomerFlow) {}
    }

    /**
     * A null context is ignored, so neither the base nor the hints are re-localized.
     */
    override fun updateLocalization(localizedContext: Context?) {
        if (localizedContext != null) {
            super.updateLocalization(localizedContext)
            applyLocalization()
        }
    }

    /**
     * Sets only the email and password hints; subclasses can extend it for their own fields.
     */
    protected open fun applyLocalization() {
        mailTextInputField?.hint = getTranslatedString(R.string.general_email_label)
        passwordTextInputField?.hint = getTranslatedString(R.string.sign_up_password_label)

    }

    override fun updateNewCustomer() {
        super.updateNewCustomer()

        // This runs after super, so without a context only the base updates apply. The
        // force-unwrap requires newCustomer to be set beforehand.
        val safeContext = context ?: return
        val customer = viewModel.newCustomer!!

        if (phoneSelectionInputField?.isVisible == true ) {

            // The phone is taken only from a visible field, formatted for the server, and mirrored
            // into the phone reminder.
            customer.updatePhone(registrationValidator.phoneNumber.toServerFormatString(safeContext))
            viewModel.newCustomer?.updatePhoneReminder(customer.phone)
        }

        mailTextInputField?.getEditText()?.getText()?.let {
            // Empty email or password text leaves the customer's current value unchanged.
            if (it.isNotEmpty()) {
                customer.login = it.toString()
            }
        }
        passwordTextInputField?.getEditText()?.getText()?.let {
            if (it.isNotEmpty()) {
                customer.updatePassword(it.toString())
            }
        }
    }

    /**
     * Each edit clears that field's error and re-checks the finish button; null layouts are
     * skipped.
     */
    protected fun applyAfterTextChangedListener(vararg textInputFieldsArray: TextInputLayout?) {
        for (layoutTextInput in textInputFieldsArray) {
            layoutTextInput?.getEditText()?.doAfterTextChanged {
                layoutTextInput.error = null
                updateFinishButtonAvailability()
            }
        }
    }

    /**
     * Builds the validator over the password, mail and phone fields, sharing the fragment's
     * lifecycleScope.
     */
    override fun initValidator(context: Context) =
        BasePrivateRegistrationFieldValidator(
            context,
            passwordTextInputField,
            mailTextInputField,
            phoneSelectionInputField,
            this.lifecycleScope,
            null
        )

    override suspend fun validate() : Boolean {
        // A missing language fails validation before any field checks in super run.
        if (uiParams.isLanguageSelectionFeatureEnabled && viewModel.selectedLanguage == null) {
            return false
        }

        return super.validate()
    }

    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        // Tags every tracked screen event with the private registration type.
        return arrayListOf(Pair(R.string.analytics_tag_param_register_type, getString(R.string.analytics_tag_param_register_private_type)))
    }

    // #region Language
    private val countrySelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ::onCountrySelectionResult)

    /**
     * The clicked view is not used; every click opens the country and language picker.
     */
    private fun onLanguageSelectionClick(view: View) {
       launchCountrySelection()
    }

   /**
    * Without an attached context no picker is launched.
    */
   private fun launchCountrySelection() {
        val context = context

        if (context != null) {
            val countrySelectionintent = CountrySelectionActivity.getIntent(context, showLanguageView = true)
            countrySelectionLauncher.launch(countrySelectionintent)
        }
    }

    private fun getSerializableCompat(intent: Intent?): CountryHolder? {
        // Below Android 13 the holder is read with the deprecated getSerializableExtra under a
        // literal key; from 13 on it goes through getLanguageLabelExtra.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            return intent?.getSerializableExtra("com.parkeon-mpp.androidapp.language_label_bundle_key") as? CountryHolder
        } else {
            return intent?.getLanguageLabelExtra() as CountryHolder?
        }
    }

    private fun onCountrySelectionResult(result: ActivityResult) {
        // Only RESULT_OK changes anything; a cancelled pick keeps the earlier language.
        if (result.resultCode == Activity.RESULT_OK) {
            val language = getSerializableCompat(result.data)
            viewModel.selectedLanguage = language

            // The language code of the chosen locale is applied app-wide. The returned context
            // drives updateLocalization, which ignores it when null.
            val context =
                ApplicationParkeon.setLanguage(activity, viewModel.selectedLanguage?.locale?.language)

            (binding as? PrivateRegistrationFragmentBinding)?.languageSelectionTextView?.text = viewModel.selectedLanguage?.name

            updateLocalization(context)
        }
    }

    /** The alert that asks for a language before registering. */
    object LanguageRequiredDialog {
        /**
         * Dismisses on any button; the which index is not read.
         */
        object ButtonHandler {
            /** Its OK, dispatched through PrivateRegistrationDialogClickListener: it closes. */
            @JvmStatic
            fun onDismissButtonClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()
        }
    }

    /**
     * Exposes the private click handler to static callers by forwarding to the given fragment
     * instance.
     */
    companion object {
        /** The language row's click, dispatched through ButtonClickListener. */
        @JvmStatic
        fun onLanguageSelectionClick(fragment: BasePrivateRegistrationFragment, view: View) = fragment.onLanguageSelectionClick(view)
    }
}
