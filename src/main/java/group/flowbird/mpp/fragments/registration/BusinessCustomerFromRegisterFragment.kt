/*
 * Drives the business-customer step of registration. onCreate seeds an empty business customer in
 * the view model. onViewCreated then builds the organization modifier, applies the white-brand
 * setter, sets which fields show, wires listeners, prefills names, creates the form validator and
 * rebuilds the base validator. Every edit to a required field clears that field's error and
 * recomputes whether Continue is enabled from collectAvailableInputLayouts. Continue logs
 * analytics and checks the fleet-size threshold, then validateAndSubmit runs the form validator,
 * the base validate and the credential check before navigating. updateNewCustomer copies the view
 * values onto the view model's newCustomer.
 */
package group.flowbird.mpp.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BusinessRegistrationCustomerFormLayoutBinding
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.modifyers.NewBusinessCustomerModifier
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.applyZipCodeFormat
import group.flowbird.mpp.utils.formatToBirthDayPattern
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFormFieldsValidator
import group.flowbird.mpp.views.textInput.DatePickerInputField
import group.flowbird.mpp.views.viewFields.BasePickInputEditText
import group.flowbird.mpp.views.viewFields.GenderPiker
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BusinessCustomerFromRegistrationFragmentSetter
import kotlinx.coroutines.launch

/**
 * The base class supplies binding, uiParams, the view model, validate,
 * requestFocusToFirstErrorField, initValidator and validateCredentialsAndActionsInvoke, which this
 * screen calls after its own form checks.
 */
class BusinessCustomerFromRegisterFragment : BaseBusinessRegistrationFragment() {

    /**
     * Stays null until setupValidator runs with an attached activity. While it is null,
     * validateAndSubmit treats the form as valid, and the vehicle-field toggles and picker-cancel
     * callbacks leave validation untouched.
     */
    internal var formFieldsValidator: BusinessCustomerFormFieldsValidator? = null

    /**
     * Created in onViewCreated only when a context exists; if it is null, updateNewCustomer skips
     * the organization update it performs.
     */
    private var businessCustomerModifier: NewBusinessCustomerModifier? = null

    override val trackScreenNameResId: Int = R.string.analytics_tag_screen_account_register_business_details

    /**
     * Gives the base class the scroll container of this layout.
     */
    override val rootScrollView: ScrollView get() = businessBinding.scrollView

    /**
     * The Continue button of the included layout is the floating button the base enables or
     * disables.
     */
    override val floatingButton: Button get() = businessBinding.continueButton.root

    /**
     * The cast holds because initViewBinding always inflates this binding type; any other binding
     * would throw ClassCastException.
     */
    private val businessBinding: BusinessRegistrationCustomerFormLayoutBinding
        get() = binding as BusinessRegistrationCustomerFormLayoutBinding

    /**
     * The base sees the mail field only when takeIfAvailable returns it and personal info is
     * enabled for registration; otherwise the base gets null.
     */
    override val mailTextInputField: TextInputLayout?
        get() = businessBinding.userCredentialsLayout.mailTextInputField.takeIfAvailable()?.takeIf { uiParams.isRegistrationPersonalInfoEnabled }

    /**
     * Same rule as the mail field, then narrowed to the password layout type.
     */
    override val passwordTextInputField: PasswordTextInputLayout?
        get() = businessBinding.userCredentialsLayout.passwordTextInputField.takeIfAvailable()?.takeIf { uiParams.isRegistrationPersonalInfoEnabled } as PasswordTextInputLayout?

    override val phoneSelectionInputField: PhoneTextInputLayout?
        get() = businessBinding.userCredentialsLayout.phoneSelectionInputField.takeIfAvailable()?.takeIf { uiParams.isRegistrationPersonalInfoEnabled } as PhoneTextInputLayout?

    override val eulaLayoutBinding: EulaLayoutBinding?
        get() = null

    /**
     * Adds a single pair to the screen event: the register-type parameter set to the business
     * value.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? =
        arrayListOf(
            R.string.analytics_tag_param_register_type to getString(R.string.analytics_tag_param_register_business_type)
        )

    /**
     * Runs before any view exists, so newCustomer is already set when updateNewCustomer
     * dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the view model with an empty customer of the BUSINESS category for the current
        // uiParams.
        getViewModel().initEmptyCustomer(uiParams, CustomerCategory.BUSINESS)
        userProfiling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The postal code gets a country-specific format only when the view model already knows a
        // country code.
        getViewModel().countryCode?.let { countryCode ->
            businessBinding.businessFieldsLayout.postalCodeTextInputField.editText?.let { textField ->
                textField.applyZipCodeFormat(countryCode)
            }
        }

        context?.let {
            // Bound to lifecycleScope, so work it launches ends with this fragment's lifecycle.
            businessCustomerModifier = NewBusinessCustomerModifier(
                context = it,
                view = view,
                coroutineScope = lifecycleScope
            )
        }

        // Applies the white-brand parameters to the binding before the visibility and listener
        // steps below run.
        BusinessCustomerFromRegistrationFragmentSetter().setParams(
            binding = binding,
            uiParams = uiParams
        )

        // Order matters here. Text watchers are attached inside updateFieldVisibility, so the
        // names set by prePopulateFields fire them, clearing errors and recomputing the button.
        // setupContinueButton then recomputes the button once more after the validator exists.
        updateFieldVisibility()
        setupNumberVehicleCheckbox()
        prePopulateFields()
        setupValidator()
        setupContinueButton()
        applyFieldsVisibility()
        // The base built its validator before the credentials were hidden: it checks the fields shown.
        activity?.let { registrationValidator = initValidator(it) }

        // The state picker is initialised last, after every visibility change.
        businessBinding.businessFieldsLayout.statePicker.initStatePicker()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BusinessRegistrationCustomerFormLayoutBinding {
        // attachToParent is false because the fragment host adds the returned root view itself.
        return BusinessRegistrationCustomerFormLayoutBinding.inflate(inflater, container, false)
    }

    override fun onFinishButtonClicked() {
        // The analytics label records only whether the fleet checkbox was ticked, not the number
        // typed.
        val label = if (businessBinding.numberVehicleCheckbox.isChecked) R.string.analytics_tag_param_more_then_5_vehicles else R.string.analytics_tag_param_none
        val eventName = getString(R.string.analytics_tag_event_account_register_business_details_submit)
        val bundle = Bundle().apply {
            putString(getString(R.string.analytics_tag_param_checkbox_select), getString(label))
        }
        trackEvent(eventName, bundle)

        // The check runs in a coroutine so validateAndSubmit can suspend; the job is handed to
        // manageProgressbarVisibility below.
        val job = lifecycleScope.launch {
            // The limit here comes from the account repository's selected country code, whereas
            // the checkbox text uses the view model's country code.
            val numberVehicleLimit = TrademarkSingleton.getDeploymentCountry(flowbirdRepository.accountRepository.selectedCountryCode)?.quoteVehiclesMinimumQuantity
            // The entered count must exceed the limit strictly. With a limit of 5, typing 5 shows
            // the error and typing 6 proceeds to validation. An empty or non-numeric entry gives
            // null, so it also shows the error.
            if (businessBinding.numberVehicleTextInputField.takeIfAvailable() != null && numberVehicleLimit != null) {
                val enteredValue = businessBinding.numberVehicleTextInputField.editText?.text?.toString()?.toIntOrNull()
                if (enteredValue != null && enteredValue > numberVehicleLimit) {
                    validateAndSubmit()
                } else {
                    // Nothing is validated or submitted on this path; the message has the limit
                    // inserted, for example "5".
                    businessBinding.numberVehicleTextInputField.error = String.format(
                        getTranslatedString(R.string.registration_quote_request_more_than_five_error_message_text),
                        numberVehicleLimit.toString())
                }
            } else {
                // The fleet field is not available or the country has no limit, so the normal
                // validation runs directly.
                validateAndSubmit()
            }
        }

        with(ProgressBarJobUtils) {
            job.manageProgressbarVisibility()
        }
    }

    /**
     * Clearing the text means a count typed earlier is not shown again if the box is re-ticked.
     * Turning off validateNumberOFVehicle stops the validator from requiring the hidden field.
     */
    private fun hideNumberVehicleField() {
        with(businessBinding.numberVehicleTextInputField) {
            visibility = View.GONE
            editText?.setText(null)
        }
        formFieldsValidator?.validateNumberOFVehicle = false
        // Re-attaches watchers so button availability follows the new field set.
        addTextWatchers()
    }

    private fun setupValidator() {
        // Without an activity the validator stays null, and validateAndSubmit then counts the form
        // as valid.
        val fragmentActivity = activity ?: return

        // The birth-date field is passed only when isPostPayment() is false. The vehicle field is
        // passed unconditionally; whether it is checked depends on the validateNumberOFVehicle
        // flag that the checkbox toggles.
        formFieldsValidator = BusinessCustomerFormFieldsValidator(
            context = fragmentActivity,
            uiParams = uiParams,
            companyNameTextInputField = businessBinding.businessFieldsLayout.companyNameTextInputField.takeIfAvailable(),
            identificationNumberTextInputField = businessBinding.businessFieldsLayout.identificationNumberTextInputField.takeIfAvailable(),
            vatNumberTextInputField = businessBinding.businessFieldsLayout.vatNumberTextInputField.takeIfAvailable(),
            houseNumberTextInputField = businessBinding.businessFieldsLayout.houseNumberTextInputField.takeIfAvailable(),
            addressTextInputField = businessBinding.businessFieldsLayout.addressTextInputField.takeIfAvailable(),
            zipCodeTextInputField = businessBinding.businessFieldsLayout.postalCodeTextInputField.takeIfAvailable(),
            cityTextInputField = businessBinding.businessFieldsLayout.cityTextInputField.takeIfAvailable(),
            firstNameTextInputField = businessBinding.firstNameTextInputField.takeIfAvailable(),
            lastNameTextInputField = businessBinding.lastNameTextInputField.takeIfAvailable(),
            dateOfBirthInputField = if (isPostPayment()) null else businessBinding.birthdayInputField.takeIfAvailable(),
            genderPickInputField = businessBinding.genderPickInputField.takeIfAvailable(),
            numberOfVehicleInputField = businessBinding.numberVehicleTextInputField,
            coroutineScope = lifecycleScope
        )
    }

    private fun setupContinueButton() {
        businessBinding.continueButton.root.text = getTranslatedString(R.string.general_continue)
        // Sets the initial enabled state before the user has typed anything.
        updateFinishButtonAvailability()
    }

    private fun prePopulateFields() {
        businessBinding.apply {
            // For social sign-up, the names come from the social model; setText triggers the
            // watchers already attached.
            getViewModel().socialModel?.let {
                firstNameTextInputField.editText?.setText(it.firstName)
                lastNameTextInputField.editText?.setText(it.lastName)
            }
        }
    }

    private fun setupNumberVehicleCheckbox() {
        // A country without quoteVehiclesMinimumQuantity never offers a quote, and social
        // registration hides the checkbox too.
        val quoteVehiclesMinimumQuantity = TrademarkSingleton.getDeploymentCountry(getViewModel().countryCode)?.quoteVehiclesMinimumQuantity
        val shouldShow = quoteVehiclesMinimumQuantity != null
                && !getViewModel().isSocialRegistration

        businessBinding.numberVehicleCheckbox.apply {
            visibility = if (shouldShow) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                // With a minimum of 5, the translated message is formatted with "5".
                val numberOfVehicles = quoteVehiclesMinimumQuantity.toString()
                text = String.format(
                    getTranslatedString(R.string.quotation_checkbox_message),
                    numberOfVehicles)
            }
            // The listener is attached even when the checkbox is hidden, so a programmatic change
            // still toggles the field.
            setOnCheckedChangeListener { _, isChecked -> onNumberVehicleChecked(isChecked) }
        }
    }

    private fun onNumberVehicleChecked(isChecked: Boolean) {
        if (isChecked) {
            showNumberVehicleField()
        } else {
            hideNumberVehicleField()
        }

        // Ticking the box adds the vehicle field to the required set, so availability must be
        // recomputed.
        updateFinishButtonAvailability()
    }

    /** Fields in form display section: start **/
    private fun updateFieldVisibility() {
        // Watchers and picker listeners are wired first; collectAvailableInputLayouts is evaluated
        // at the moment it is called, not when a field is later shown.
        addTextWatchers()
        setupGenderField()
        setupDateOfBirthField()

        // Computed here with the BUSINESS category, independently of the base class's
        // isPostPayment().
        val isPostPayment = MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository, customerCategory = CustomerCategory.BUSINESS)
        val countryCode = ParkeonUtils.getFavouriteCountryCode(
            flowbirdRepository.accountRepository,
            uiParams
        )
        businessBinding.apply {
            // US customers have no separate house-number field.
            businessFieldsLayout.houseNumberTextInputField.visibility =
                if (ParkeonUtils.isUSCountryCode(countryCode)) View.GONE else View.VISIBLE
            // Post-payment business customers enter no postal address but do give a birth date,
            // and a gender only when the signup gender feature is on.
            businessFieldsLayout.addressTextInputField.visibility =
                if (isPostPayment) View.GONE else View.VISIBLE
            businessFieldsLayout.postalCodeTextInputField.visibility =
                if (isPostPayment) View.GONE else View.VISIBLE
            businessFieldsLayout.cityTextInputField.visibility =
                if (isPostPayment) View.GONE else View.VISIBLE
            birthdayInputField.visibility =
                if (isPostPayment) View.VISIBLE else View.GONE
            genderPickInputField.visibility =
                if (isPostPayment && uiParams.isSignupGenderFeatureEnabled) View.VISIBLE else View.GONE

        }
    }

    /**
     * Throws if the birthday editText is not a DatePickerInputField.
     */
    private fun setupDateOfBirthField() {
        (businessBinding.birthdayInputField.editText as DatePickerInputField).apply {
            // Cancelling the picker re-runs birth-date validation so the field shows an error if
            // it is still empty; the validator call suspends, hence the coroutine.
            setOnCancelSelectListener(object : DatePickerInputField.OnCancelSelectListener {
                override fun onCancelSelect() {
                    lifecycleScope.launch {
                        formFieldsValidator?.validateDayOfBirthInputField()
                    }
                }
            })

            // A pick clears any earlier error and re-enables Continue if the form is now complete.
            setOnSelectionListener(object : BasePickInputEditText.OnBaseSelectionListener<String> {
                override fun onSelect(value: String?) {
                    updateFinishButtonAvailability()
                    businessBinding.birthdayInputField.error = null
                }
            })
        }
    }

    /**
     * Mirrors setupDateOfBirthField for the gender picker; the cast throws if editText is not a
     * GenderPiker.
     */
    private fun setupGenderField() {
        (businessBinding.genderPickInputField.editText as GenderPiker).apply {
            setOnCancelSelectListener(object : BasePickInputEditText.OnCancelSelectListener {
                override fun onCancelSelect() {
                    lifecycleScope.launch {
                        formFieldsValidator?.validateGenderInputField()
                    }
                }
            })
            setOnSelectionListener(object : BasePickInputEditText.OnBaseSelectionListener<String> {
                override fun onSelect(value: String?) {
                    updateFinishButtonAvailability()
                    businessBinding.genderPickInputField.error = null
                }
            })
        }
    }

    private fun applyFieldsVisibility() {
        // The two-step flag decides whether login credentials are collected on this screen; all
        // credential views follow it together.
        val isTwoStepsRegistrationEnabled = uiParams.isRegistrationTwoStepsEnabled

        businessBinding.apply {
            companyInformationTitle.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE
            userCredentialsLayout.root.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE
            userCredentialsLayout.loginCredentialsTitle.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE
            userCredentialsLayout.mailTextInputField.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE
            userCredentialsLayout.phoneSelectionInputField.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE
            userCredentialsLayout.passwordTextInputField.visibility = if (isTwoStepsRegistrationEnabled)
                View.VISIBLE else View.GONE

            // Company ID and VAT numbers are not in collectAvailableInputLayouts, so they never
            // block Continue. Separate watchers only clear their errors.
            businessBinding.businessFieldsLayout.identificationNumberTextInputField.visibility = if (uiParams.isBusinessCINFeatureEnabled) View.VISIBLE else View.GONE
            businessBinding.businessFieldsLayout.vatNumberTextInputField.visibility = if (uiParams.isBusinessVATFeatureEnabled) View.VISIBLE else View.GONE

            // Section titles use translated strings rather than the layout's own text.
            companyInformationTitle.text = getTranslatedString(R.string.my_account_company_information_title_text)
            userCredentialsLayout.loginCredentialsTitle.text = getTranslatedString(R.string.my_account_login_credentials_subsection_title_text)
        }
    }
    /** Fields in form display section: end **/

    private fun showNumberVehicleField() {
        // Shows the field and turns on its validation; the text is left empty, so Continue stays
        // disabled until a count is typed.
        with(businessBinding.numberVehicleTextInputField) {
            visibility = View.VISIBLE
        }
        formFieldsValidator?.validateNumberOFVehicle = true
        addTextWatchers()
    }

    /** Validation process section: start**/

    private fun addTextWatchers() {
        // Each required input clears its own error on edit and recomputes Continue.
        collectAvailableInputLayouts().forEach { inputField ->
            inputField.editText?.doAfterTextChanged {
                inputField.error = null
                updateFinishButtonAvailability()
            }
        }

        // The VAT and identification fields only clear their errors, because they are not part of
        // the required set.
        businessBinding.businessFieldsLayout.vatNumberTextInputField.editText?.doAfterTextChanged {
            businessBinding.businessFieldsLayout.vatNumberTextInputField.error = null
        }

        businessBinding.businessFieldsLayout.identificationNumberTextInputField.editText?.doAfterTextChanged {
            businessBinding.businessFieldsLayout.identificationNumberTextInputField.error = null
        }
    }

    /**
     * Three gates run in order, and each stops at the first error and focuses it: the form
     * validator, the base validate(), then the credential check whose success action navigates.
     */
    private suspend fun validateAndSubmit() {
        // A missing validator counts as valid.
        val fieldsValid = formFieldsValidator?.validate() ?: true
        if (!fieldsValid) {
            formFieldsValidator?.requestFocusToFirstErrorField()
            return
        }

        // The base validation covers the fields the base class owns, such as the credentials.
        if (!validate()) {
            requestFocusToFirstErrorField()
            return
        }

        // On success, registration_type is added to the fragment arguments; if arguments is null,
        // nothing is added. The next screen is the second step when two-step registration is
        // enabled, otherwise BusinessRegistrationFragment.
        validateCredentialsAndActionsInvoke(
            successAction = {
                arguments?.putString(
                        "registration_type",
                        getString(R.string.analytics_tag_param_register_business_type))
                screenManager?.goToFragment(
                    if (uiParams.isRegistrationTwoStepsEnabled)
                        PrivateSecondStepRegistrationFragment::class.java.canonicalName
                    else
                        BusinessRegistrationFragment::class.java.canonicalName,
                    arguments,
                    false
                )
            }
        )
    }

    /** Validation process section: end **/

    /** Missing information check section: start */
    override fun isFinishButtonAvailable(): Boolean {
        // Whitespace counts as empty, so "  " in any required field keeps Continue disabled before
        // the base checks run.
        collectAvailableInputLayouts().forEach { inputField ->
            if (inputField.editText?.text.isNullOrBlank()) {
                return false
            }
        }

        // Only when every available field has text do the base class's own availability rules
        // decide.
        return super.isFinishButtonAvailable()
    }

    private fun collectAvailableInputLayouts(): List<MTextInputLayout> {
        // The birthday entry becomes null in post-payment, and filterNotNull drops it; the
        // remaining fields are kept only where takeIfAvailable returns them.
        val fields = arrayOf(
            businessBinding.businessFieldsLayout.companyNameTextInputField,
            businessBinding.businessFieldsLayout.addressTextInputField,
            businessBinding.businessFieldsLayout.postalCodeTextInputField,
            businessBinding.businessFieldsLayout.cityTextInputField,
            businessBinding.firstNameTextInputField,
            businessBinding.lastNameTextInputField,
            if (isPostPayment()) null else businessBinding.birthdayInputField,
            businessBinding.genderPickInputField,
            businessBinding.numberVehicleTextInputField,
            businessBinding.userCredentialsLayout.mailTextInputField,
            businessBinding.userCredentialsLayout.phoneSelectionInputField,
            businessBinding.userCredentialsLayout.passwordTextInputField,
        )

        return (fields.filterNotNull().filter {
            it.takeIfAvailable() != null
        })
    }
    /** Missing information check section: end */

    /** Setup customer section: start */
    override fun updateNewCustomer() {
        // The base fills the customer first; the values below then overwrite or add the
        // business-specific parts.
        super.updateNewCustomer()
        // Without an activity, only the base class's updates are applied.
        val rootContext = activity ?: return

        // Relies on initEmptyCustomer having run in onCreate.
        val updatedCustomer = getViewModel().newCustomer!!
        val houseNumber = businessBinding.businessFieldsLayout.houseNumberTextInputField.editText?.text

        // The house number is written into the organization address only when both the
        // organization and its address exist.
        val organization = updatedCustomer.organization
        organization?.let {
            val address = updatedCustomer.organization?.address
            address?.streetNumber = houseNumber.toString()
            organization.address = address
        }
        updatedCustomer.updateFirstName(businessBinding.firstNameTextInputField.editText?.text.toString())
        updatedCustomer.updateFirstName(businessBinding.firstNameTextInputField.editText?.text.toString())
        updatedCustomer.updateLastName(businessBinding.lastNameTextInputField.editText?.text.toString())

        // The modifier writes the organization details from the view onto the customer.
        businessCustomerModifier?.apply {
            // add the selected additional info from the view in the customer
            updateCustomerOrganization(
                customer = updatedCustomer,
                uiParams = uiParams
            )
        }

        // For post-payment countries, the organization address is cleared after the modifier has
        // run, so address values set above do not remain.
        if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository, customerCategory = updatedCustomer.customerCategory)) {
            updatedCustomer.organization?.clearAddress()
        }

        // Add the gender field in case it is displayed
        (businessBinding.genderPickInputField.editText as GenderPiker).getSelectedValue().toString().takeIf {
            // The prefix is set from getSelectedValue only when the gender value array is
            // non-empty and the field is available. The visibility-gated block below may replace
            // it with the value from getSelectedValueForBO.
            rootContext.resources.getStringArray(R.array.gender_values).isNullOrEmpty().not() &&
                    businessBinding.genderPickInputField.takeIfAvailable() != null
        }?.let {
            if (it.isNotEmpty()) {
                updatedCustomer.person.honorificPrefix = it
            }
        }

        // Add the date of birth field in case it is displayed.
        if (businessBinding.birthdayInputField.visibility == View.VISIBLE) {
            (businessBinding.birthdayInputField.editText as DatePickerInputField?)?.getCurrentSelectedDate()?.let { date ->
                updatedCustomer.person.birthDate = date.formatToBirthDayPattern()
            }
        }

        // When the gender field is visible, its back-office value is the one left on
        // honorificPrefix.
        if (businessBinding.genderPickInputField.visibility == View.VISIBLE) {
            (businessBinding.genderPickInputField.editText as GenderPiker?)?.getSelectedValueForBO()?.let { gender ->
                updatedCustomer.person.honorificPrefix = gender
            }
        }

        // An unticked box sends an empty fleet size rather than any text left in the hidden field.
        if (businessBinding.numberVehicleCheckbox.isChecked) {
            updatedCustomer.organization?.fleetSize =
                businessBinding.numberVehicleTextInputField.editText?.text.toString()
        } else {
            updatedCustomer.organization?.fleetSize = ""
        }

        // quoteRequested always mirrors the checkbox, so it is true exactly when a fleet size is
        // sent.
        updatedCustomer.organization?.quoteRequested = businessBinding.numberVehicleCheckbox.isChecked

    }

    /** Setup customer section: end */

    companion object {
        /** The vehicle number checkbox's change, dispatched through ReminderCheckedChangeListener. */
        @JvmStatic
        fun onNumberVehicleCheckChanged(fragment: BusinessCustomerFromRegisterFragment, button: CompoundButton, isChecked: Boolean) =
            fragment.onNumberVehicleChecked(isChecked)
    }
}
