/*
 * Lets a signed-in customer change the phone number on their account. When the view is created,
 * the input is prefilled from the current customer's stored telephone, which also becomes the
 * baseline the input is compared against. The confirm button goes through onFinishButtonClicked.
 * That path either opens phone verification, asks for confirmation, or checks the number with a
 * HEAD call. It then writes the number into the in-memory customer (updateCustomer) before sending
 * that customer to the server (performUpdateCustomerRequest). The old phone is cached so a failed
 * update can be rolled back, and the baseline is replaced once the update succeeds.
 */
package group.flowbird.mpp.fragments.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.i18n.phonenumbers.Phonenumber
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.ModifyPhoneNumberFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getRegionCodeForCountryCode
import group.flowbird.mpp.utils.parsePhoneNumber
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.validation.validator.PhoneValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ModifyPhoneNumberFragmentSetter
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override the hooks marked open, such as initPhoneNumber and
 * onFinishButtonClicked.
 */
open class ModifyPhoneNumberFragment(
    override val trackScreenNameResId: Int? = null,
) : ScreenTrackAbstractFragment()  {
    /**
     * Baseline number parsed from the customer's stored telephone. updateConfirmButton compares
     * the input against it, and it is replaced by the new number after a successful update.
     */
    private var phoneNumber: Phonenumber.PhoneNumber? = null
    /**
     * Phone held by the current customer just before updateCustomer overwrote it, so restorePhone
     * can undo the local change if the server update fails.
     */
    private var cachedPhoneNumber: String? = null
    /**
     * Built in onViewCreated. Until then onFinishButtonClicked does nothing and
     * updatePhoneOnServer sends nothing.
     */
    private var phoneValidator: PhoneValidator? = null
    /**
     * True when the customer's verification trigger is "afterRegistration". It is read once when
     * the view is created.
     */
    private var verifyAfterRegistration: Boolean = false
    private var telephoneVerificationRequired: Boolean = false


    /**
     * Confirms the phone with a HEAD request before changing the account. Nothing happens if
     * getPhoneNumber yields null: no validator, no parsed number, or no context.
     */
    private fun updatePhoneOnServer() {
        val phone = getPhoneNumber(phoneValidator?.phoneNumber)
        if (phone != null) {
            val job = lifecycleScope.launch {
                // safeApiCall wraps the suspend call so the result arrives as Success or Error
                // rather than as a thrown exception.
                when (val result = BaseRepository.safeApiCall { Rest.headCustomerSuspend(phone) }) {
                    is HttpResult.Success -> {
                        // Only a 204 reply continues to the update. Any other success code is
                        // shown to the user as the phone being unavailable.
                        if (result.code == 204) {
                            // Must run before performUpdateCustomerRequest: it puts the new phone
                            // on the customer that the request sends and sets the cached phone
                            // used for rollback.
                            updateCustomer()
                            performUpdateCustomerRequest()
                        } else {
                            displayDuplicatePhone()
                        }
                    }

                    is HttpResult.Error -> {
                        displayMessage(
                            UserErrorProvider.getUserErrorMessageResID(
                                result.parkeonApiError,
                                Constants.USER_UPDATING_ERRORS
                            )
                        )
                    }
                }
            }
            // with(ProgressBarJobUtils) brings its extension into scope so it can be called on the
            // launched job.
            with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
        }
    }

    private fun displayDuplicatePhone() {
        displayMessage(R.string.authent_create_account_step_one_unavailable_phone_message_text)
    }

    private fun showConfirmationDialog() {
        activity?.let {
            // The positive button leads to updatePhoneOnServer through confirmPhoneUpdate. The
            // negative button only has its label set here.
            with( Popup(it, uiParams, R.string.general_warning) ) {
                setMessage(R.string.my_account_phone_number_update_confirmation_body_text)
                setNegativeButton(R.string.general_cancel)
                setPositiveButton(R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text) { dialogInterface, which ->
                    confirmPhoneUpdate(dialogInterface, which)
                }
                show()
            }
        }
    }

    private fun trackPhoneUpdateEvents() {
        trackEvent(
            getString(R.string.stats_category_general_modification),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_profile)
        )
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_update_personal_data)
        )
    }

    /**
     * The cast holds because initViewBinding always inflates this binding type.
     */
    protected fun getBindingTyped() = binding as ModifyPhoneNumberFragmentBinding

    protected fun getCurrentCustomer(): CustomerModel? {
        return flowbirdRepository.accountRepository.currentCustomer
    }

    protected fun getPhoneNumber(): Phonenumber.PhoneNumber? {
        return this.phoneNumber
    }

    protected open fun initPhoneNumber(customer: CustomerModel) {
        phoneNumber = parsePhoneNumber(customer.person.telephone)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ModifyPhoneNumberFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every menu item, including those added by super or the host activity, so this
        // screen shows no menu actions.
        menu.clear()
    }

    /**
     * Runs only when the input passes offline validation. Without the telephone verification
     * requirement it goes straight to the server check.
     */
    protected open fun onFinishButtonClicked() {
        val phoneValidator = this.phoneValidator;
        if (phoneValidator != null && phoneValidator.offlineValidation()) {
            hideSoftKeyboard()
            if (telephoneVerificationRequired) {
                val updatedPhoneNumber = getPhoneNumber(
                    phoneValidator.phoneNumber
                )
                // The verify screen opens only when the status is not "verified" and the input
                // equals the baseline. Example: status "unverified" and the number unchanged gives
                // !(false || false), so VerifyNewPhoneActivity is launched and nothing is sent to
                // the server. A changed number, or an already verified one, shows the confirmation
                // dialog instead.
                if (!(getCurrentCustomer()?.person?.telephoneStatusValue == "verified" || getPhoneNumber(phoneNumber) != updatedPhoneNumber)) {
                    if (updatedPhoneNumber != null) {
                        launchVerifyPhone(updatedPhoneNumber)
                    }
                } else {
                    showConfirmationDialog()
                }
            } else {
                updatePhoneOnServer()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            if (it is AuthenticatedActivity) {
                // Only an AuthenticatedActivity host gets this fragment's toolbar as its default.
                // Under ManualRegistrationActivity the toolbar is hidden just below.
                it.setDefaultToolbar(getBindingTyped().toolbar.root)
            }
            setHasOptionsMenu(true)
            ModifyPhoneNumberFragmentSetter().setParams(this.binding, uiParams)
            val binding = getBindingTyped()
            if (it is ManualRegistrationActivity) {
                binding.toolbar.root.visibility = View.GONE
            }
            // Both verification flags come from the current customer at view creation and stay
            // fixed for this view.
            telephoneVerificationRequired = MigrationUtils.isTelephoneVerificationActive(getCurrentCustomer());
            verifyAfterRegistration = MigrationUtils.getPhoneVerificationTrigger(getCurrentCustomer()) == "afterRegistration"

            val currentCustomer = getCurrentCustomer()
            if (currentCustomer != null) {
                updateConfirmButton(currentCustomer)
                initPhoneNumber(currentCustomer)
            }
            // Falls back to the favourite country's region when the customer has no parseable
            // phone. Otherwise the region is derived from the stored number's country code, and
            // only its national part goes into the text field.
            var regionCode = uiParams.defaultFavouriteCountry;
            phoneNumber?.let {
                binding.phoneSelectionInputField.editText?.setText(it.nationalNumber.toString())
                regionCode = getRegionCodeForCountryCode(it.countryCode)

                binding.phoneSelectionInputField.regionCode = regionCode
            }

            if(phoneNumber == null) {
                binding.phoneSelectionInputField.regionCode = regionCode
            }
            phoneValidator = PhoneValidator(
                it,
                binding.phoneSelectionInputField,
                lifecycleScope,
                true,
                null
            )

            // Tapping the field's start icon opens country selection, and the result is handled in
            // handleCountryResult.
            binding.phoneSelectionInputField.setStartIconOnClickListener { _ ->
                launchCountrySelection(it)
            }

            binding.btnComfirm.setOnClickListener { invokeFinishButton() }
            // Added after the field is prefilled, so only later edits reach it. Each edit clears
            // the shown error and recomputes the button.
            binding.phoneSelectionInputField.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(e: Editable?) {
                    binding.phoneSelectionInputField.setError(null)
                    updateConfirmButton(getCurrentCustomer())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    return
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    return
                }
            })
        }
    }

    /**
     * Sends the locally modified customer, so updateCustomer must already have written the new
     * phone. If the reply has no customer data, nothing further happens.
     */
    protected open fun performUpdateCustomerRequest() {
        val customer = getCurrentCustomer() ?: return
        val job = lifecycleScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }) {
                is HttpResult.Success -> {
                    val updatedCustomer = result.data as CustomerModel?
                    if (updatedCustomer != null) {
                        // The server's customer replaces the repository copy. The local customer
                        // object is still used below for the phone and the button.
                        flowbirdRepository.accountRepository.currentCustomer = updatedCustomer
                        // Update login if phone of default country
                        val oldPhoneNumber = credentialsKeeper.getLogin()
                        // The stored login is replaced only when it is a valid phone of the
                        // favourite country. The saved fingerprint password is cleared along with
                        // it.
                        if (oldPhoneNumber != null && ParkeonUtils.isCorrectPhoneOfFavouriteCountry(
                                uiParams = uiParams,
                                phone = oldPhoneNumber,
                                flowbirdRepository = flowbirdRepository
                            )
                        ) {
                            updatedCustomer.phone?.apply {
                                credentialsKeeper.saveLogin(this)
                                credentialsKeeper.saveFingerprintPassword(null)
                            }
                        }

                        trackPhoneUpdateEvents()
                        // The new phone becomes the baseline, so the unchanged input no longer
                        // counts as different in updateConfirmButton.
                        customer.phone?.let { phone ->
                            phoneNumber = parsePhoneNumber(phone)

                            // Registration hosts are notified and the user goes back.
                            // Post-registration verification opens the verify screen. Any other
                            // host shows a success snackbar.
                            if (activity is ManualRegistrationActivity) {
                                NotificationCenter.notify(NotificationCenter.ON_PHONE_NUMBER_UPDATED, phone)
                                activity?.onBackPressed()
                            } else if (telephoneVerificationRequired && verifyAfterRegistration) {
                                launchVerifyPhone(phone)
                            } else  {
                                IosStyleSnackBar.showSnackBar(
                                    activity,
                                    R.id.snackbarContainer,
                                    uiParams,
                                    getTranslatedString(R.string.my_account_personal_information_login_credentials_phone_verified_success_snackbar_text),
                                    ModifyPhoneNumberFragmentSnackbarListener(this@ModifyPhoneNumberFragment)
                                )
                            }
                        }

                        updateConfirmButton(customer)
                    }
                }

                is HttpResult.Error -> {
                    // The repository still holds the object changed by updateCustomer, so its
                    // previous phone is put back before the error is reported.
                    restorePhone(getCachedPhoneNumber())
                    super.onUserErrorResponse(result.parkeonApiError)
                }
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }

    }

    protected open fun restorePhone(cachedPhoneNumber: String?) {
        flowbirdRepository.accountRepository.currentCustomer?.updatePhone(
            cachedPhoneNumber
        )
    }

    protected fun setCurrentCustomer(value: CustomerModel?) {
        flowbirdRepository.accountRepository.currentCustomer = value
    }

    /**
     * Compares server-format strings of the baseline and of the input parsed with the field's
     * current region. Example: with post-registration verification active, the status not
     * "verified", and the input unchanged, the button stays enabled with the not-verified label.
     * Clicking it then reaches the verify branch of onFinishButtonClicked.
     */
    protected open fun updateConfirmButton(currentCustomer: CustomerModel?) {
        val phoneInputLayout = getBindingTyped().phoneSelectionInputField;
        val editText = phoneInputLayout.editText ?: return
        val phoneNumber = parsePhoneNumber(editText.text.toString(), phoneInputLayout.regionCode)

        // getPhoneNumber returns null for both sides when the fragment has no context, so they
        // compare equal.
        val numbersAreDifferent = getPhoneNumber(this.phoneNumber) != getPhoneNumber(phoneNumber)
        if (numbersAreDifferent) {
            updateConfirmButtonText(R.string.general_save)
            getBindingTyped().btnComfirm.isEnabled = true
        } else if (activity is ManualRegistrationActivity) {
            updateConfirmButtonText(R.string.general_save)
            getBindingTyped().btnComfirm.isEnabled = true
        } else if (verifyAfterRegistration && telephoneVerificationRequired && currentCustomer?.person?.telephoneStatusValue != "verified") {
            updateConfirmButtonText(R.string.my_account_personal_information_login_credentials_email_not_verified_button_text)
            getBindingTyped().btnComfirm.isEnabled = true
        } else {
            updateConfirmButtonText(R.string.general_save)
            getBindingTyped().btnComfirm.isEnabled = false
        }
    }

    protected fun updateConfirmButtonText(stringResId: Int) {
        getBindingTyped().btnComfirm.text = getTranslatedString(stringResId)
    }

    /**
     * Only writes when the validator produced a number. The previous phone is cached first so
     * restorePhone can undo the change.
     */
    protected open fun updateCustomer() {
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer ?: return
        val phone = getPhoneNumber(phoneValidator?.phoneNumber)
        if (phone != null) {
            cachedPhoneNumber = currentCustomer.phone
            currentCustomer.updatePhone(phone)
        }
    }

    /**
     * Null when the fragment has no context or no number is given. Otherwise it is the number in
     * the format the server expects.
     */
    protected fun getPhoneNumber(phoneNumber: Phonenumber.PhoneNumber?): String? {
        return context?.let{
            if (phoneNumber != null) phoneNumber.toServerFormatString(it) else null
        }
    }

    protected fun getCachedPhoneNumber(): String? {
        return this.cachedPhoneNumber;
    }

    protected fun getPhoneValidator(): PhoneValidator? {
        return this.phoneValidator;
    }


    protected fun setCachedPhoneNumber(value: String?) {
        this.cachedPhoneNumber = value
    }

    protected fun setPhoneNumber(value: Phonenumber.PhoneNumber?) {
        this.phoneNumber = value
    }

    protected fun setPhoneValidator(value: PhoneValidator?) {
        this.phoneValidator = value
    }

    /**
     * The launchers are registered in property initializers, during construction. This satisfies
     * the rule that registration happen before the fragment is created.
     */
    private val countrySelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleCountryResult(result)
    }
    private val verifyPhoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleVerifyPhoneResult(result)
    }

    /**
     * The phone to verify is passed under the "identifier" extra, and the outcome comes back
     * through verifyPhoneLauncher.
     */
    private fun launchVerifyPhone(phone: String) {
        val activity = activity ?: return
        val intent = Intent(activity, VerifyNewPhoneActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("identifier", phone)
        verifyPhoneLauncher.launch(intent)
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun confirmPhoneUpdate(dialogInterface: DialogInterface, which: Int) {
        updatePhoneOnServer()
    }

    /**
     * Cancelled selections are ignored. A new region can change how the same digits parse, so the
     * input is revalidated and the button recomputed.
     */
    private fun handleCountryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val countryHolder = result.data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key") as CountryHolder
        val isoLocale = countryHolder.isoLocale
        getBindingTyped().phoneSelectionInputField.regionCode = isoLocale
        phoneValidator?.offlineValidation()

        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        updateConfirmButton(currentCustomer)
    }

    /**
     * After a successful verification the button is refreshed, and leaving the screen is posted to
     * the main looper 300 ms later.
     */
    private fun handleVerifyPhoneResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        updateConfirmButton(currentCustomer)

        Handler(Looper.getMainLooper()).postDelayed({ navigateBack() }, 300)
    }

    private fun launchCountrySelection(it : FragmentActivity) {
        val intent = CountrySelectionActivity.getIntent(it, showPhoneCountries = true)
        countrySelectionLauncher.launch(intent)
    }

    private fun invokeFinishButton() {
        this.onFinishButtonClicked()
    }

    companion object {
        /** The country icon's click, dispatched through MultiChoiceViewClickListener. */
        @JvmStatic
        fun onCountryButtonClick(activity: FragmentActivity, fragment: ModifyPhoneNumberFragment, view: View) =
            fragment.launchCountrySelection(activity)

        /** The update confirmation's positive button, dispatched through ModifyPhoneDialogClickListener. */
        @JvmStatic
        fun onConfirmationDialogClick(fragment: ModifyPhoneNumberFragment, dialog: DialogInterface, which: Int) =
            fragment.confirmPhoneUpdate(dialog, which)
    }
}
