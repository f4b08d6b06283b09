/*
 * Runs the billing-address step of account setup: it prefills the address form from the current
 * customer, lets the user change it, validates it and saves it through the view model before
 * moving the host activity on. onViewCreated builds the validator, then initViews (prefill and
 * listeners), then observeViewModel, so the observers are in place before any save or post-code
 * lookup can start. Text watchers set the shared addressEdited flag, and submit reads it to choose
 * between saving and just continuing. countryCode is set by prefill or the country picker, and the
 * post-code lookup, the state list and the saved models all read it.
 */
package group.flowbird.mpp.fragments.account_setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.fragments.account.AbstractAddressFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.applyZipCodeFormat
import group.flowbird.mpp.validation.fieldsValidator.BillingAddressStepFieldValidator
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BillingAddressStepFragmentSetter
import group.flowbird.mpp.databinding.FragmentBillingAddressBinding
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The screen-name resource for analytics defaults to the personal-details tag; it is passed
 * through the constructor so the inherited tracking can read it.
 */
class BillingAddressStepFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_personal_details) :
    AbstractAddressFragment() {

    /**
     * ISO country of the address being edited; it stays empty until prefill or the picker sets it,
     * and it is written into the customer or organization on save.
     */
    private var countryCode = ""
    /**
     * Becomes true on any text change after the watchers are attached; when false, submit skips
     * the API call and only advances the step.
     */
    private var addressEdited = false
    /**
     * Read once, when the fragment is built, from the customer in the repository: a category
     * string such as "Business" becomes "business". It is null when there is no customer or
     * category.
     */
    private val registerType: String? =
        flowbirdRepository.accountRepository.currentCustomer?.customerCategory?.category?.lowercase(
            Locale.ROOT
        )

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED; launching later throws.
     */
    private val countryPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCountryPickerResult)

    /**
     * Ignores cancelled pickers; on RESULT_OK it expects a CountryHolder extra and applies its
     * name and ISO code to the form.
     */
    private fun onCountryPickerResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val country = result.data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key") as CountryHolder
        getBillingBinding().billingAddressLayout.tiCountry.editText?.setText(country.name)
        countryCode = country.isoLocale
        // For any country other than NL, the post-code fields are made editable again and the old
        // zip, house, street and city are cleared; for NL the entered values are kept.
        if (countryCode != "NL") {
            setEditableFieldsForPostCode(true)
            clearAddressFields()
        }

        // Runs after the code is stored, so the inherited per-country setup sees the new country.
        initEditableFieldsByCountry(countryCode)
        // Passing null as the state means the first state of the new country is preselected when
        // that country has a state list.
        updateStateField(null, countryCode)
    }


    /**
     * Does nothing while the fragment is detached, because the intent needs an activity context.
     */
    private fun openCountrySelection() {
        activity?.let {
            countryPickerLauncher.launch(CountrySelectionActivity.getIntent(it))
        }
    }


    /**
     * Built by the inherited viewModelFactory and scoped to this fragment.
     */
    private val accountViewModel: AccountInformationViewModel by viewModels { viewModelFactory }

    /**
     * Decides whether Save is enabled. A missing EditText counts as empty, and the state picker is
     * not checked.
     */
    private fun isAddressFormComplete(): Boolean {
        val billingAddressLayout = getBillingBinding().billingAddressLayout
        val zipCode = billingAddressLayout.tiZipCode.editText?.text?.toString()
        val streetName = billingAddressLayout.tiAddress.editText?.text?.toString()
        val city = billingAddressLayout.tiCity.editText?.text?.toString()
        val houseNumber = billingAddressLayout.tiHouse.editText?.text?.toString()
        val country = billingAddressLayout.tiCountry.editText?.text?.toString()

        // All five must be non-empty: for example, a blank house number keeps Save disabled even
        // when zip, street, city and country are set.
        return !zipCode.isNullOrEmpty() &&
                !streetName.isNullOrEmpty() &&
                !city.isNullOrEmpty() &&
                !houseNumber.isNullOrEmpty() &&
                !country.isNullOrEmpty()
    }

    /**
     * Makes the country text field impossible to type in or focus, so a tap goes straight to the
     * picker, which is the only way to change countryCode in this path.
     */
    private fun disableCountryInput() {
        getBillingBinding().billingAddressLayout.tiCountry.editText?.apply {
            keyListener = null
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener { openCountrySelection() }
        }
    }

    /**
     * Null layouts are skipped. Each watcher belongs to one field and clears only that field's
     * error.
     */
    private fun attachTextWatchers(vararg textInputFields: TextInputLayout?) {

        textInputFields.forEach { textInputLayout ->
            textInputLayout?.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears the stale validation error on that field, including edits
                    // made by setText from code.
                    textInputLayout.error = null
                    getBillingBinding().btnSave.isEnabled = isAddressFormComplete()
                    // Programmatic setText calls after this point, such as the post-code lookup
                    // filling street and city, also mark the address as edited.
                    addressEdited = true
                }
            })
        }
    }


    /**
     * Leaves the country and state untouched, because the caller is applying a newly picked
     * country.
     */
    private fun clearAddressFields() {
        val layout = getBillingBinding().billingAddressLayout
        clearField(layout.tiZipCode)
        clearField(layout.tiHouse)
        clearField(layout.tiAddress)
        clearField(layout.tiCity)
    }


    /**
     * The steps must run in this order: the validator and the inherited binding exist before
     * initViews attaches focus listeners that call it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the white-label UI parameters to the inflated binding before the fragment sets
        // its own texts.
        BillingAddressStepFragmentSetter().setParams(binding, uiParams)

        // Both flags are false when there is no current customer.
        val isCustomerTypeBusiness = (flowbirdRepository.accountRepository.currentCustomer?.customerCategory == CustomerCategory.BUSINESS)
        val isAutocompleteEnabled = flowbirdRepository.accountRepository.currentCustomer?.isAddressAutoCompleteActive == true

        val billingAddressLayout = getBillingBinding().billingAddressLayout

        billingAddressLayout.tiAddress.hint = getTranslatedString(R.string.my_account_information_street)

        // The validator keeps references to the five address layouts and uses lifecycleScope, so
        // it is rebuilt every time the view is created.
        validator = BillingAddressStepFieldValidator(
            context,
            billingAddressLayout.tiZipCode,
            billingAddressLayout.tiHouse,
            billingAddressLayout.tiAddress,
            billingAddressLayout.tiCity,
            billingAddressLayout.tiCountry,
            lifecycleScope,
            uiParams.defaultFavouriteCountry,
            isCustomerTypeBusiness,
            isAutocompleteEnabled
        )

        initViews()
        observeViewModel()
        initEditableFields(isAutocompleteEnabled)
    }


    /**
     * getBillingBinding depends on this override producing a FragmentBillingAddressBinding.
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBillingAddressBinding = FragmentBillingAddressBinding.inflate(inflater, container, false)

    /**
     * Gives the base class access to the concrete address fields inside the nested billing layout.
     */
    override val addressTextInput: MTextInputLayout
        get() = getBillingBinding().billingAddressLayout.tiAddress
    override val cityTextInput: MTextInputLayout
        get() = getBillingBinding().billingAddressLayout.tiCity
    override val houseTextInput: MTextInputLayout
        get() = getBillingBinding().billingAddressLayout.tiHouse
    override val zipCodeTextInput: MTextInputLayout
        get() = getBillingBinding().billingAddressLayout.tiZipCode

    /**
     * Runs the autocomplete lookup only when the deployment country for countryCode has
     * autocomplete active and both zip code and house number are non-blank.
     */
    override fun getPostCode() {
        val billingAddressLayout = getBillingBinding().billingAddressLayout
        val deploymentCountry = TrademarkSingleton.getDeploymentCountry(countryCode)

        if (deploymentCountry?.addressAutoCompleteActive == true) {
            val zipCode = billingAddressLayout.tiZipCode.editText?.text?.toString()
            // Reads the house-number field and uses it only for the blank check.
            val street = billingAddressLayout.tiHouse.editText?.text?.toString()

            if (!zipCode.isNullOrBlank() && !street.isNullOrBlank()) {
                // The texts are read again inside the coroutine, so the request carries the field
                // values as they are when it runs. The result comes back through the postCode
                // observer.
                lifecycleScope.launch {
                    accountViewModel.getPostCode(
                        countryCode,
                        billingAddressLayout.tiZipCode.editText?.text?.toString(),
                        billingAddressLayout.tiHouse.editText?.text?.toString()
                    )
                }
            }
        }
    }


    /**
     * Sends one parameter: the register type, or the private-type label when it is null, or an
     * empty string when the fragment has no activity.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        val paramsArray = arrayListOf(
            Pair(
                R.string.analytics_tag_param_register_type,
                registerType ?: activity?.getString(R.string.analytics_tag_param_register_private_type).orEmpty()
            )
        )
        return paramsArray
    }

    /**
     * Casts the inherited binding; it throws if it is called before the binding is inflated.
     */
    private fun getBillingBinding(): FragmentBillingAddressBinding = binding as FragmentBillingAddressBinding


    /**
     * Initializes all UI components and event listeners for the Billing Address step.
     */
    private fun initViews() {
        val binding = getBillingBinding()
        binding.gasHeaderLayout.headerText.text = getTranslatedString(R.string.account_setup_billing_address_title_text)
        binding.gasHeaderLayout.headerMessageTextView.text = getTranslatedString(R.string.account_setup_billing_address_body_text)

        // The button runs onSubmitClicked in both modes; its label is the only thing that differs.
        binding.btnSave.setOnClickListener { onSubmitClicked(it) }

        // Prefill runs before the watchers are attached, so filling the fields does not mark them
        // as edited.
        prefillFromCustomer()

        val billingAddressLayout = binding.billingAddressLayout
        billingAddressLayout.addressTitle.visibility = View.GONE

        // A complete saved address is shown read-only: removing the key listeners stops typing,
        // and no watchers are attached, so addressEdited stays false and submit only continues.
        if (isAddressFormComplete()) {
            binding.btnSave.isEnabled = true
            binding.btnSave.text = getTranslatedString(R.string.general_continue)
            billingAddressLayout.tiZipCode.editText?.keyListener = null
            billingAddressLayout.tiHouse.editText?.keyListener = null
            billingAddressLayout.tiAddress.editText?.keyListener = null
            billingAddressLayout.tiCity.editText?.keyListener = null
            billingAddressLayout.tiCountry.editText?.keyListener = null
        } else {
            // Reset explicitly so that the prefill above cannot count as a user edit.
            addressEdited = false
            binding.btnSave.isEnabled = false
            binding.btnSave.text = getTranslatedString(R.string.general_save)

            // This is done only in the editable branch; in the read-only branch the country field
            // only loses its key listener.
            disableCountryInput()

            attachTextWatchers(
                billingAddressLayout.tiZipCode,
                billingAddressLayout.tiHouse,
                billingAddressLayout.tiAddress,
                billingAddressLayout.tiCity,
                billingAddressLayout.tiCountry
            )

            // Leaving the zip or house field validates that field and then tries the post-code
            // lookup.
            billingAddressLayout.tiZipCode.editText?.setOnFocusChangeListener { v, hasFocus ->
                onZipCodeFocusChanged(v, hasFocus)
            }

            billingAddressLayout.tiHouse.editText?.setOnFocusChangeListener { v, hasFocus ->
                onHouseFocusChanged(v, hasFocus)
            }
        }

        // Zip formatting follows the customer's favourite country, not countryCode, and is applied
        // in both modes.
        flowbirdRepository.accountRepository.currentCustomer?.favouriteCountryCode?.let { countryCode ->
            billingAddressLayout.tiZipCode.editText?.let { editText ->
                editText.applyZipCodeFormat(countryCode)
            }
        }
    }

    /**
     * Prefills the billing address fields with existing customer data.
     * Supports both private and business account types.
     */
    private fun prefillFromCustomer() {
        // Returns early while detached, because Locale display names and translations need a live
        // fragment.
        if (activity == null) return
        val billingAddressLayout = getBillingBinding().billingAddressLayout

        // With no current customer the fields and countryCode stay empty.
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer ?: return

        // Business customers are prefilled from the organization address; if it is null, nothing
        // is filled and countryCode stays empty.
        if (currentCustomer.customerCategory == CustomerCategory.BUSINESS) {
            val stationAddress = currentCustomer.organization?.address
            if (stationAddress != null) {
                billingAddressLayout.tiHouse.editText?.setText(stationAddress.streetNumber ?: "")
                billingAddressLayout.tiAddress.editText?.setText(stationAddress.streetName ?: "")
                billingAddressLayout.tiZipCode.editText?.setText(stationAddress.postalCode ?: "")
                billingAddressLayout.tiCity.editText?.setText(stationAddress.addressLocality ?: "")

                // Prefers the address country and falls back to the customer's favourite country
                // code.
                countryCode = if (!stationAddress.addressCountry.isNullOrEmpty()) {
                    stationAddress.addressCountry.toString()
                } else {
                    currentCustomer.favouriteCountryCode.toString()
                }

                if (countryCode.isNotEmpty()) {
                    // A locale with only a region gives a localized country name: for example,
                    // "FR" shows as "France" on an English device.
                    val loc = Locale("", countryCode)
                    billingAddressLayout.tiCountry.editText?.setText(loc.displayCountry)
                    updateStateField(stationAddress.addressRegionState, countryCode)
                }
            }
        } else {
            // Private customers are prefilled from their personal residence fields.
            billingAddressLayout.tiZipCode.editText?.setText(currentCustomer.postalCodePersonal)
            billingAddressLayout.tiHouse.editText?.setText(currentCustomer.streetNumberPersonal)
            billingAddressLayout.tiAddress.editText?.setText(currentCustomer.streetPersonal)
            billingAddressLayout.tiCity.editText?.setText(currentCustomer.cityOfResidencePersonal)

            // An empty residence country falls back to the favourite country resolved by
            // ParkeonUtils from the repository and UI parameters.
            countryCode = if (!currentCustomer.countryOfResidencePersonal.isNullOrEmpty()) {
                currentCustomer.countryOfResidencePersonal.toString()
            } else {
                ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
            }

            if (countryCode.isNotEmpty()) {
                val loc = Locale("", countryCode)
                billingAddressLayout.tiCountry.editText?.setText(loc.displayCountry)
                updateStateField(currentCustomer.stateOfResidencePersonal, countryCode)
            }
        }
    }

    /**
     * Sets up LiveData observers for address updates and post code lookups.
     */
    private fun observeViewModel() {
        // Both observers use viewLifecycleOwner, so results that arrive after the view is
        // destroyed are not delivered to the old binding.
        accountViewModel.updatedCustomer.observe(viewLifecycleOwner) { response ->
            when (response) {
                is HttpResult.Success -> {
                    // The repository customer is replaced only when the response has a body; the
                    // step still completes and navigates without one.
                    response.data?.let { updatedCustomer ->
                        flowbirdRepository.accountRepository.currentCustomer = updatedCustomer
                    }
                    markStepCompleted()
                    IosStyleSnackBar.showSnackBar(
                        activity,
                        R.id.container,
                        uiParams,
                        getTranslatedString(R.string.account_setup_billing_address_saved_snackbar_text)
                    )
                    navigateToNextStep()
                }

                is HttpResult.Error -> {
                    // An error code of 0 goes to the inherited generic error handler; any other
                    // code is shown as the post-code error on the house field.
                    if (response.parkeonApiError.responseErrorCode == 0) {
                        onUnSuccessResponse(response.parkeonApiError)
                    } else {
                        getBillingBinding().billingAddressLayout.tiHouse.error =
                            getTranslatedString(R.string.account_setup_billing_address_postcode_error_body_text)
                    }
                    // After any save error, the post-code fields are set back to editable with
                    // true.
                    setEditableFieldsForPostCode(true)
                }

                else -> {}
            }
        }

        // A successful lookup fills street and city. Those setText calls run the watchers, which
        // mark the form edited and recheck Save.
        accountViewModel.postCode.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    result.data?.let {
                        getBillingBinding().billingAddressLayout.apply {
                            tiAddress.editText?.setText(it.streetName)
                            tiCity.editText?.setText(it.city)
                            tiHouse.error = null
                        }
                        // Passed false only after a lookup returned data, so the looked-up values
                        // stay as filled.
                        setEditableFieldsForPostCode(false)
                    }
                }

                is HttpResult.Error -> {
                    // A failed lookup puts the error on the house field and sets the fields back
                    // to editable with true.
                    getBillingBinding().billingAddressLayout.tiHouse.error =
                        getTranslatedString(R.string.account_setup_billing_address_postcode_error_body_text)
                    setEditableFieldsForPostCode(true)
                }

                else -> {}
            }
        }

    }

    /**
     * Handles click on the save/continue button.
     */
    private fun onSubmitClicked(view: View) {
        // The analytics event is sent only while attached, but the save or continue below runs
        // either way.
        checkIfFragmentAttached {
            val eventName = getString(R.string.analytics_tag_event_account_config_personal_details_submit)
            val eventParams = Bundle()
            eventParams.putString(getString(R.string.analytics_tag_param_register_type), registerType)
            trackEvent(eventName, eventParams)
        }
        // An unchanged prefilled address skips the network and advances straight away.
        if (addressEdited) {
            submitBillingAddress()
        } else {
            markStepCompleted()
            navigateToNextStep()
        }
    }

    /**
     * Handles focus loss on the ZIP code field. Validates and triggers postal code search if needed.
     */
    private fun onZipCodeFocusChanged(view: View, hasFocus: Boolean) {
        // Gaining focus does nothing. The lookup starts only after this field's validator
        // finishes.
        if (!hasFocus) {
            lifecycleScope.launch {
                validator?.zipCodeValidator?.validate()
                getPostCode()
            }
        }
    }

    /**
     * Handles focus loss on the House number field. Validates and triggers postal code search if needed.
     */
    private fun onHouseFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            lifecycleScope.launch {
                validator?.houseValidator?.validate()
                getPostCode()
            }
        }
    }

    /**
     * Validates and submits the billing address form.
     * Updates the customer via API if valid.
     */
    private fun submitBillingAddress() {
        val submitJob = lifecycleScope.launch {
            // A missing validator ends the job without saving; a failing validation also saves
            // nothing and leaves the errors shown.
            val isValid = validator?.validate() ?: return@launch
            if (isValid) {
                // The repository's customer object is changed in place before it is sent, so the
                // local copy holds the form values even before the response arrives.
                flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
                    if (customer.customerCategory == CustomerCategory.BUSINESS) {
                        // For business customers only the organization address is updated; if that
                        // address is null, the customer is sent unchanged.
                        customer.organization?.address?.let { fillAddressModel(it) }
                    } else {
                        fillCustomerModel(customer)
                    }
                    // The result is delivered through the updatedCustomer observer, which
                    // completes the step and navigates.
                    accountViewModel.updateEmailCustomer(customer)
                }
            }
        }
        // Ties the progress bar to the job, so it covers both validation and the update request.
        with(ProgressBarJobUtils) { submitJob.manageProgressbarVisibility() }
    }

    /**
     * Navigates to the next step in the account setup flow.
     */
    private fun navigateToNextStep() {
        // Does nothing unless the host is an AccountSetupActivity; the button label is changed
        // before the switch.
        val setupActivity = activity as AccountSetupActivity? ?: return
        getBillingBinding().btnSave.text = getTranslatedString(R.string.parkings_create_ticket_other_vehicles_continue_btn_label)
        // Passes index 3 to the host, which selects the next fragment.
        setupActivity.setSelectionFragment(3)
    }

    /**
     * Marks this account setup step as completed.
     */
    private fun markStepCompleted() {
        (activity as AccountSetupActivity?)?.setLastCompletedStep(2) ?: return
    }

    /**
     * Updates the state/region field based on selected country.
     */
    private fun updateStateField(stateOfResidencePersonal: States?, addressCountryCode: String?) {
        val billingAddressLayout = getBillingBinding().billingAddressLayout
        // The state list is looked up by country code, falling back to the UI default country only
        // when the code is null.
        val stateCode = addressCountryCode ?: uiParams.defaultFavouriteCountry

        billingAddressLayout.pickStateInput.apply {
            // Countries without a state list hide the field and clear its selection, so the fill
            // methods skip the state.
            if (States.isStatesAvailable(stateCode)) {
                listOfSelection = States.getListStatesByCountry(stateCode)
                // Keeps the saved state if there is one, otherwise the first entry of the list.
                selectedValue = stateOfResidencePersonal ?: listOfSelection?.first()
                billingAddressLayout.tiState.visibility = View.VISIBLE
            } else {
                listOfSelection = null
                selectedValue = null
                billingAddressLayout.tiState.visibility = View.GONE
            }
        }
    }


    /**
     * Fills billing address details into the AddressModel.
     */
    private fun fillAddressModel(savedAddress: AddressModel) {
        val billingAddressLayout = getBillingBinding().billingAddressLayout

        // Writes the form values straight into the organization's address object.
        savedAddress.postalCode = billingAddressLayout.tiZipCode.editText?.text?.toString()
        savedAddress.streetNumber = billingAddressLayout.tiHouse.editText?.text?.toString()
        savedAddress.streetName = billingAddressLayout.tiAddress.editText?.text?.toString()
        savedAddress.addressLocality = billingAddressLayout.tiCity.editText?.text?.toString()
        savedAddress.addressCountry = countryCode
        // Joined with a single space: number "12" and street "Main St" give "12 Main St".
        savedAddress.streetAddress = "${savedAddress.streetNumber} ${savedAddress.streetName}"
        // The state is written only while its field is visible; otherwise the address keeps its
        // previous state.
        if (billingAddressLayout.tiState.visibility == View.VISIBLE) {

            savedAddress.addressRegionState = billingAddressLayout.pickStateInput.selectedValue
        }
    }

    /**
     * Fills billing address details into the CustomerModel.
     */
    private fun fillCustomerModel(currentCustomer: CustomerModel) {
        val billingAddressLayout = getBillingBinding().billingAddressLayout

        // The values go through the customer's update methods rather than direct field writes.
        currentCustomer.updatePostalCode(billingAddressLayout.tiZipCode.editText?.text?.toString())
        currentCustomer.updateStreetNumber(billingAddressLayout.tiHouse.editText?.text?.toString())
        currentCustomer.updateStreet(billingAddressLayout.tiAddress.editText?.text?.toString())
        currentCustomer.updateCityOfResidence(billingAddressLayout.tiCity.editText?.text?.toString())
        currentCustomer.updateCountryOfResidence(countryCode)
        // Same visibility rule as the business branch: a hidden state field leaves the stored
        // state unchanged.
        if (billingAddressLayout.tiState.visibility == View.VISIBLE) {
            currentCustomer.updateStateOfResidence(billingAddressLayout.pickStateInput.selectedValue)
        }
    }

    /**
     * Static wrappers let callers outside the class run the private submit and country-picker
     * handlers for a given fragment instance.
     */
    companion object {
        /** The save button, which goes on to the next step. */
        @JvmStatic
        fun onSaveButtonClick(fragment: BillingAddressStepFragment, view: View) = fragment.onSubmitClicked(view)

        @JvmStatic
        fun onCountryInputClick(fragment: BillingAddressStepFragment, view: View) = fragment.openCountrySelection()
    }
}
