/*
 * Builds the personal-customer registration form and moves its input into the view model's new
 * customer. initViews shows or hides the name, address, birthday and gender fields based on
 * uiParams flags and whether the current country is a post-payment country, then wires the text
 * and picker listeners. initValidator passes the currently available fields to a
 * PrivateRegistrationFieldValidator, and the picker cancel listeners call back into that
 * validator. isFinishButtonAvailable blocks finishing while any available field is blank, and
 * updateNewCustomer copies non-blank values into viewModel.newCustomer, which onCreate creates
 * first through initEmptyCustomer.
 */
package group.flowbird.mpp.fragments.registration

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.applyZipCodeFormat
import group.flowbird.mpp.utils.formatToBirthDayPattern
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.validation.fieldsValidator.PrivateRegistrationFieldValidator
import group.flowbird.mpp.views.textInput.DatePickerInputField
import group.flowbird.mpp.views.viewFields.GenderPiker
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.PrivateRegistrationFragmentSetter
import kotlinx.coroutines.launch

open class PrivateRegistrationFragment : BasePrivateRegistrationFragment() {
    /**
     * Tags the tracked screen with the private registration type, so analytics can tell this
     * screen apart from other registration variants sharing the same base.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? =
        arrayListOf(
            Pair(R.string.analytics_tag_param_register_type,
                getString(R.string.analytics_tag_param_register_private_type))
        )

    override val trackScreenNameResId: Int
        get() = R.string.analytics_tag_account_register_personal_details

    /**
     * Cancelling the date picker re-runs birthday validation in a coroutine so an error can be
     * shown for an empty choice, while picking a date clears the error at once; the safe cast
     * means nothing is validated if the validator is not a PrivateRegistrationFieldValidator.
     */
    private fun initDateOfBirthFieldListener() {
        val dayInputField = privateBinding.birthdayInputField.editText as DatePickerInputField
        dayInputField.setOnCancelSelectListener {
            lifecycleScope.launch {
                (registrationValidator as? PrivateRegistrationFieldValidator)?.validateDayOfBirthInputField()
            }
        }
        dayInputField.setOnSelectionListener {
            privateBinding.birthdayInputField.error = null
        }
    }

    /**
     * Mirrors the birthday listener for gender: cancel triggers validation of the gender field,
     * and a selection clears its error.
     */
    private fun initGenderInputFieldListener() {
        val genderInputField = privateBinding.genderPickInputField.editText as GenderPiker
        genderInputField.setOnCancelSelectListener {
            lifecycleScope.launch {
                (registrationValidator as? PrivateRegistrationFieldValidator)?.validateGenderInputField()
            }
        }
        genderInputField.setOnSelectionListener {
            privateBinding.genderPickInputField.error = null
        }
    }

    override fun applyLocalization() {
        super.applyLocalization()
        with(privateBinding){
            userCredentialsLayout.passwordTextInputField.hint =
                getTranslatedString(R.string.sign_up_password_label)
            registrationFormTitle.text = getTranslatedString(R.string.my_account_informations_title).uppercase()
            userCredentialsLayout.loginCredentialsTitle.text = getTranslatedString(R.string.my_account_login_credentials_subsection_title_text)
            // Two-step registration labels the button as continue, since a later step follows;
            // otherwise it finishes the flow.
            floatingButton.text =
                if (uiParams.isRegistrationTwoStepsEnabled) getTranslatedString(
                    R.string.general_continue
                ) else getTranslatedString(R.string.general_terminer)
            eulaLayout.emailSubscriptionCheckbox.text =
                getTranslatedString(R.string.registration_private_marketing_opt_in_checkbox_label)
            // Without a selected language name, the text view keeps whatever it already shows.
            viewModel.selectedLanguage?.name?.let {
                languageSelectionTextView.text = it
            }
        }
    }

    override val eulaLayoutBinding: EulaLayoutBinding
        get() = privateBinding.eulaLayout
    override val floatingButton: Button
        get() = privateBinding.floatingBottomButton.root


    /**
     * The mail field counts only when visible and either enabled or already filled, so a visible,
     * disabled, empty field is treated as absent by the validator, the finish check and
     * updateNewCustomer. For example, a disabled field prefilled with an address is still returned
     * so its value is kept.
     */
    override val mailTextInputField: TextInputLayout?
        get() {
            val inputField = privateBinding.userCredentialsLayout.mailTextInputField
            return if (inputField.isVisible && (inputField.isEnabled || inputField.editText?.text.isNotNullOrEmpty())) inputField
            else null
        }
    override val fragmentSetter: PrivateRegistrationFragmentSetter = PrivateRegistrationFragmentSetter()
    /**
     * The nullable cast turns an unavailable field into null rather than failing, and the same
     * happens for the phone field below.
     */
    override val passwordTextInputField: PasswordTextInputLayout?
        get() = privateBinding.userCredentialsLayout.passwordTextInputField.takeIfAvailable() as PasswordTextInputLayout?
    override val phoneSelectionInputField: PhoneTextInputLayout?
        get() = privateBinding.userCredentialsLayout.phoneSelectionInputField.takeIfAvailable() as PhoneTextInputLayout?
    override val rootScrollView: ScrollView
        get() = privateBinding.registrationScrollView
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): PrivateRegistrationFragmentBinding {
        // attachToRoot is false so the fragment framework, not the inflater, adds the view to the
        // container.
        return PrivateRegistrationFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    /**
     * The password, mail and phone getters are read here, so a field's visibility at this moment
     * decides whether it is validated later.
     */
    override fun initValidator(context: Context): PrivateRegistrationFieldValidator {
        val firstNameInputField = privateBinding.firstNameTextInputField.takeIfAvailable()
        val lastNameInputField = privateBinding.lastNameTextInputField.takeIfAvailable()
        // When isPostPayment() returns true, the birthday field is left out of validation even if
        // it is shown.
        val dateOfBirthinputField =
            if (isPostPayment()) null else privateBinding.birthdayInputField.takeIfAvailable()
        val genderInputField = privateBinding.genderPickInputField.takeIfAvailable()
        val streetTextInputField = privateBinding.street.takeIfAvailable()
        val cityOfBirthTextInputField = privateBinding.cityInput.takeIfAvailable()
        val zipCodeTextInputField = privateBinding.zipCode.takeIfAvailable()
        val streetNumberTextInputField = privateBinding.houseNumber.takeIfAvailable()

        return PrivateRegistrationFieldValidator(
            context,
            firstNameInputField,
            lastNameInputField,
            streetNumberTextInputField,
            streetTextInputField,
            cityOfBirthTextInputField,
            zipCodeTextInputField,
            passwordTextInputField,
            mailTextInputField,
            phoneSelectionInputField,
            dateOfBirthinputField,
            genderInputField,
            lifecycleScope,
            defaultFavouriteCountry = uiParams.defaultFavouriteCountry
        )
    }

    /**
     * Casts the base binding, so this getter throws if initViewBinding has been overridden to
     * return another binding type.
     */
    protected val privateBinding: PrivateRegistrationFragmentBinding
        get() = binding as PrivateRegistrationFragmentBinding

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        privateBinding.apply {
            // The country counts as post-payment only when a country code is set and
            // MigrationUtils reports post-payment for the PERSONAL category; an empty or null code
            // short-circuits to false.
            val isPostPaymentCountry = TextUtils.isEmpty(viewModel.countryCode).not()
                    && MigrationUtils.isPostPaymentCountry(
                uiParams,
                flowbirdRepository,
                viewModel.countryCode,
                CustomerCategory.PERSONAL
            )
            val isRegistrationPersonalInfoEnabled = uiParams.isRegistrationPersonalInfoEnabled
            // This runs before the house number visibility below, which reads
            // statePicker.isVisible and so sees the picker's state after initialisation.
            statePicker.initStatePicker()
            registrationFormTitle.isVisible = isRegistrationPersonalInfoEnabled
            userCredentialsLayout.loginCredentialsTitle.isVisible = isRegistrationPersonalInfoEnabled
            // Name fields appear if either condition holds. For example, a post-payment country
            // shows them even when personal info is disabled.
            firstNameTextInputField.isVisible =
                (isPostPaymentCountry || isRegistrationPersonalInfoEnabled)
            lastNameTextInputField.isVisible =
                (isPostPaymentCountry || isRegistrationPersonalInfoEnabled)
            // house number is only shown when no state picker is shown
            houseNumber.isVisible =
                (statePicker.isVisible.not() && isRegistrationPersonalInfoEnabled)
            street.isVisible = isRegistrationPersonalInfoEnabled
            cityInput.isVisible = isRegistrationPersonalInfoEnabled
            zipCode.isVisible = isRegistrationPersonalInfoEnabled
            if (isRegistrationPersonalInfoEnabled) {
                // The zip format follows the chosen country code, falling back to the favourite
                // country; if both are null, no format is applied.
                val countryCode =
                    viewModel.countryCode ?: viewModel.favouriteCountryCode

                countryCode?.let { locale ->
                    zipCode.editText?.applyZipCodeFormat(locale)
                }
            }
            // Birthday appears only for post-payment countries, while gender additionally needs
            // the signup gender feature flag.
            birthdayInputField.isVisible = isPostPaymentCountry
            genderPickInputField.isVisible =
                isPostPaymentCountry && uiParams.isSignupGenderFeatureEnabled
            applyAfterTextChangedListener(
                firstNameTextInputField,
                lastNameTextInputField,
                houseNumber,
                street,
                cityInput,
                zipCode
            )
            initGenderInputFieldListener()
            initDateOfBirthFieldListener()

            // The setter receives the binding after all visibility choices above have been made.
            fragmentSetter.setParams(this, uiParams)
        }

        with(eulaLayoutBinding.root) {
            // The EULA block is hidden in two-step mode, matching the continue label set in
            // applyLocalization.
            isVisible = !uiParams.isRegistrationTwoStepsEnabled
        }

        // Sets the initial button state from the fields as they stand right after setup.
        updateFinishButtonAvailability()
    }

    /**
     * Drops null getters and fields for which takeIfAvailable() returns null, then returns false
     * at the first remaining field whose text is null or blank. For example, a street containing
     * only spaces makes this false. Only when no such field exists is the base class consulted.
     */
    override fun isFinishButtonAvailable(): Boolean {
        // if fields we want to display are not set
        listOf(
            // name fields are mandatory for postpayment
            privateBinding.firstNameTextInputField,
            privateBinding.lastNameTextInputField,
            privateBinding.houseNumber,
            privateBinding.street,
            privateBinding.cityInput,
            privateBinding.zipCode,
            mailTextInputField,
            phoneSelectionInputField,
            passwordTextInputField,
        ).filterNotNull().filter {
            it.takeIfAvailable() != null
        }.firstOrNull {
            it.editText?.text.isNullOrBlank()
        }?.let {
            return false
        }
        return super.isFinishButtonAvailable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty PERSONAL customer must exist before updateNewCustomer runs, because that
        // method dereferences newCustomer with !!.
        viewModel.initEmptyCustomer(uiParams, CustomerCategory.PERSONAL)
        userProfiling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the vehicle held for registration, so it does not carry into later flows sharing
        // this view model.
        viewModel.resetVehicleOnRegistration()
    }

    /**
     * Runs the base update first, then overwrites it with this form's values. It does nothing
     * without a context and throws if newCustomer is null. Blank inputs leave the customer's
     * existing values untouched.
     */
    override fun updateNewCustomer() {
        super.updateNewCustomer()
        context?.let { context ->
            viewModel.newCustomer!!.let { newCustomer ->
                // New parameters set in registration view are set here
                val phone = phoneSelectionInputField?.editText?.text.toString()
                // The phone comes from the validator's parsed number rather than the raw text, and
                // is converted to server format before being stored; the reminder phone then
                // copies the customer's updated phone.
                val phoneDetail = registrationValidator.phoneNumber
                phoneDetail?.let {
                    val cleanPhoneNumber = it.toServerFormatString(context)
                    newCustomer.updatePhone(cleanPhoneNumber)
                    newCustomer.updatePhoneReminder(newCustomer.phone)
                }
                if (mailTextInputField?.editText?.text.toString().isNotBlank()) {
                    newCustomer.login = mailTextInputField?.editText?.text.toString()
                }
                if (passwordTextInputField?.editText?.text.toString().isNotBlank()) {
                    newCustomer.updatePassword(passwordTextInputField?.editText?.text.toString())
                }
                with(privateBinding) {
                    if (firstNameTextInputField.editText?.text.toString()
                            .isNotBlank()
                    ) {
                        newCustomer.updateFirstName(firstNameTextInputField.editText?.text.toString())
                    }
                    if (lastNameTextInputField.editText?.text.toString()
                            .isNotBlank()
                    ) {
                        newCustomer.updateLastName(lastNameTextInputField.editText?.text.toString())
                    }
                    // Birthday is read only while its field is visible, and only an actual
                    // selected date is formatted into the birth-date pattern.
                    if (birthdayInputField.isVisible) {
                        val birthday =
                            (birthdayInputField.editText as DatePickerInputField?)?.getCurrentSelectedDate()
                        birthday?.let {
                            newCustomer.person.birthDate = birthday.formatToBirthDayPattern()
                        }
                    }
                    // The selected gender's back-office value is stored as the person's honorific
                    // prefix; with no selection the prefix is left as it was.
                    if (genderPickInputField.isVisible) {
                        (genderPickInputField.editText as GenderPiker?)?.getSelectedValueForBO()?.let {
                            newCustomer.person.honorificPrefix = it
                        }
                    }
                    // The state of residence is taken only when the picker is available and its
                    // selected value has non-blank text; the unchecked cast throws if the picker's
                    // edit text is another type.
                    statePicker.takeIfAvailable()?.let {
                        val stateOfResidence = (it.editText as StatePickInputEditText).selectedValue
                        if (stateOfResidence != null) {
                            if (stateOfResidence.toString().isNotBlank())
                                newCustomer.updateStateOfResidence(stateOfResidence)
                        }
                    }
                    // The address fields follow the same rule as the names, each copied only when
                    // its text is not blank.
                    houseNumber.editText?.text.toString().let {
                        if (it.isNotBlank()) {
                            newCustomer.updateStreetNumber(it)
                        }
                    }
                    street.editText?.text.toString().let {
                        if (it.isNotBlank()) {
                            newCustomer.updateStreet(it)
                        }
                    }
                    cityInput.editText?.text.toString().let {
                        if (it.isNotBlank()) {
                            newCustomer.updateCityOfResidence(it)
                        }
                    }
                    zipCode.editText?.text.toString().let {
                        if (it.isNotBlank()) {
                            newCustomer.updatePostalCode(it)
                        }

                    }
                }
            }
        }
    }
}
