/*
 * Shows and edits the signed-in customer's personal data: name, and for post-payment countries
 * birthday and gender, plus summaries of the billing and delivery addresses. The form is filled
 * from the repository's current customer, and a snapshot in person records the values loaded so
 * hasChanges can decide whether Save is enabled and whether leaving needs confirmation. Saving
 * copies the form into that same customer object, sends it to the server, and either stores the
 * returned customer or rolls the edited fields back from the snapshot. The address rows open
 * separate screens, and a back-stack listener rebinds their summaries when this fragment is on top
 * again.
 */
package group.flowbird.mpp.fragments.account

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.PersonModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.formatDate
import group.flowbird.mpp.utils.formatToBirthDayPattern
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.validation.fieldsValidator.MyPersonalDataContactFieldValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.textInput.DatePickerInputField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.MyPersonalDataFragmentSetter
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Registers itself as the back-stack listener in onViewCreated and unregisters in onDestroy, so
 * those two calls must stay paired.
 */
class MyPersonalDataFragment :
    HeaderAbstractFragment(),
    OnBackFragmentPressedActivity.OnBackFragmentPressed,
    FragmentManager.OnBackStackChangedListener {

    override val headerStringResId: Int = R.string.my_account_personal_data_title
    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_info_screen

    private var genderValues: Array<String>? = null

    // Snapshot of the customer data, used to detect unsaved changes and to restore them when saving fails
    private var person: PersonModel = PersonModel()
    /**
     * Once true, onBackFragmentPressed pops even with unsaved changes; set by the leave popup, its
     * companion twin and the post-save snackbar.
     */
    private var leaveConfirmed = false

    /**
     * Stays null outside post-payment countries; onSaveClicked then treats validation as failed,
     * but only reaches it under the same country check that creates it.
     */
    private var contactFieldValidator: MyPersonalDataContactFieldValidator? = null

    // -------------------------------------------------------------------------
    // Inflation
    // -------------------------------------------------------------------------

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return MyPersonalDataFragmentBinding.inflate(inflater, container, false)
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view below depends on the host being an AuthenticatedActivity; any other host
        // leaves the view unconfigured.
        val activity = activity as AuthenticatedActivity? ?: return

        activity.setDefaultToolbar(requireBinding().toolbar.root)
        MyPersonalDataFragmentSetter().setParams(binding, uiParams)

        val binding = requireBinding()

        genderValues = activity.resources?.getStringArray(R.array.gender_values)

        val contactLayout = binding.contactInfoLayout
        val isMigratedCountry = MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)

        // Birthday and gender are shown only in post-payment countries, and the validator is built
        // only there, with the same flag.
        contactLayout.birthdayInputField.isVisible = isMigratedCountry
        contactLayout.genderPickInputField.isVisible = isMigratedCountry

        if (isMigratedCountry) {
            // The birthday field is handed to the validator only when isPostPayment() is false, so
            // it can be shown yet not validated.
            contactFieldValidator = MyPersonalDataContactFieldValidator(
                activity,
                contactLayout.firstNameTextInputField,
                contactLayout.lastNameTextInputField,
                contactLayout.birthdayInputField.takeIf { it.isVisible && !isPostPayment() },
                contactLayout.genderPickInputField.takeIf { it.isVisible },
                lifecycleScope
            )
        }

        // Order matters: initViews fills the fields before attachTextWatchers, so those setText
        // calls do not reach updateSaveButtonState, and the checkbox gets its initial state before
        // its listener exists.
        initViews()
        attachTextWatchers()

        binding.button.root.apply {
            text = getTranslatedString(R.string.general_save)
            setOnClickListener { onSaveClicked(it) }
        }

        binding.toolbar.root.setNavigationOnClickListener { onBackClicked(it) }

        binding.billingAddressLayout.root.setOnClickListener { navigateToBillingAddress(it) }

        binding.shippingAddressLayout.root.setOnClickListener { onShippingAddressClicked(it) }

        binding.addShippingAddressCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.shippingAddressLayout.root.isVisible = isChecked
            // Read from the repository on each toggle, because saving or the shipping screen can
            // replace the current customer.
            val hasDeliveryAddress =
                !flowbirdRepository.accountRepository.getCurrentCustomer()
                    ?.person?.deliverAddress?.addressCountry.isNullOrEmpty()

            // Ticking with an unchanged form and an already stored delivery address disables Save,
            // as saving would change nothing; unticking with a stored address enables it, because
            // updateCustomer then clears that address even though hasChanges ignores the checkbox.
            if (isChecked) {
                scheduleScrollToBottom(binding)
                if (hasDeliveryAddress && !hasChanges()) {
                    requireBinding().button.root.isEnabled = false
                }
            } else {
                if (hasDeliveryAddress) {
                    requireBinding().button.root.isEnabled = true
                }
            }
        }

        // The snapshot is filled only now, after the form, so the following updateSaveButtonState
        // compares the loaded values against themselves and starts with Save disabled.
        flowbirdRepository.accountRepository.getCurrentCustomer()?.let { copyCustomerToCache(it) }
        updateSaveButtonState()

        activity.supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(this)
    }

    override fun onBackStackChanged() {
        // Only the fragment at the end of the manager's list is treated as on top, which is the
        // case after returning from the billing or shipping screen.
        val topFragment = activity?.supportFragmentManager?.fragments?.last()
        if (topFragment === this && activity?.isFinishing != true && isAdded) {
            bindBillingAddress()
            bindShippingAddress()

            val binding = requireBinding()
            val shippingVisible = binding.shippingAddressLayout.root.isVisible
            // The checkbox follows the visibility that the bind calls just decided, and stays
            // ticked for a delivery address that a hidden row still holds. Its listener only fires
            // if the checked state actually changes.
            binding.addShippingAddressCheckbox.isChecked = shippingVisible ||
                !flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.deliverAddress?.addressCountry.isNullOrEmpty()
        }
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    override fun onBackFragmentPressed() {
        // Leaves directly when the contact fields match the snapshot or leaving was already
        // confirmed; otherwise asks first.
        if (!hasChanges() || leaveConfirmed) {
            (activity as? OnBackFragmentPressedActivity)?.popBackStack()
        } else {
            showLeaveConfirmation()
        }
    }

    private fun scheduleScrollToBottom(binding: MyPersonalDataFragmentBinding) {
        // Posted so the scroll happens after the row made visible by the checkbox has been laid
        // out, which lets FOCUS_DOWN reach its new bottom.
        binding.scrollView.post {
            binding.scrollView.fullScroll(android.view.View.FOCUS_DOWN)
        }
    }

    private fun updateSaveButtonState() {
        // Save is enabled only while the contact fields differ from the snapshot; a missing
        // context makes hasChanges false and disables it.
        requireBinding().button.root.isEnabled = hasChanges()
    }

    // -------------------------------------------------------------------------
    // Private
    // -------------------------------------------------------------------------

    private fun requireBinding() = binding as MyPersonalDataFragmentBinding

    private fun initViews() {
        val binding = requireBinding()
        binding.contactInfoLayout.apply {
            firstNameTextInputField.hint = getTranslatedString(R.string.my_account_informations_first_name_field_label)
            lastNameTextInputField.hint = getTranslatedString(R.string.authent_create_account_step_one_last_name_field_label)
            birthdayInputField.hint = getTranslatedString(R.string.registration_dob_text_field_initial_text)
            genderPickInputField.hint = getTranslatedString(R.string.registration_gender_text_field_initial_text)
        }

        binding.addressItemTitleCheckbox.text =
            getTranslatedString(R.string.my_account_add_shipping_address_switcher_title_text)
        binding.addressItemSubTitleCheckbox.text =
            getTranslatedString(R.string.my_account_add_shipping_address_switcher_subtitle_text)

        flowbirdRepository.accountRepository.getCurrentCustomer()?.let { customer ->
            if (customer.category == CustomerCategory.BUSINESS || customer.isFleetMember) {
                binding.billingAddressLayout.root.isVisible = false
                binding.addShippingAddressLayout.isVisible = false
                binding.shippingAddressLayout.root.isVisible = false
            } else {
                binding.billingAddressLayout.root.isVisible = true
                binding.addShippingAddressLayout.isVisible = true
                binding.shippingAddressLayout.root.isVisible = false
            }

            fillFormFromCustomer(customer)
            bindBillingAddress()
            bindShippingAddress()
            // Runs after bindShippingAddress, so the visibility of both shipping views ends up as
            // computed here, overriding the row visibility that bindShippingAddress set and the
            // branch above.
            updateShippingVisibility()
            // An existing delivery address starts ticked, so that saving keeps it (see
            // updateCustomer). This runs before the checkbox's listener is attached.
            binding.addShippingAddressCheckbox.isChecked =
                !customer.person.deliverAddress.addressCountry.isNullOrEmpty()

            // The travel card row stays hidden unless the customer has a non-empty travel card.
            if (customer.travelCard.isNotNullOrEmpty()) {
                binding.travelCardNumberLayout.isVisible = true
                binding.travelCardNumber.text = customer.travelCard
            }
        }
    }

    private fun fillFormFromCustomer(customer: CustomerModel) {
        // Without a context nothing is filled, because the birthday needs it for formatting.
        val ctx = context ?: return
        requireBinding().contactInfoLayout.let {
            it.firstNameTextInputField.editText?.setText(customer.firstName)
            it.lastNameTextInputField.editText?.setText(customer.lastName)
            // Uses the same formatDate call as hasChanges, so an untouched field compares equal to
            // the snapshot.
            it.birthdayInputField.editText?.setText(
                customer.person.formattedBirthDate?.formatDate(context = ctx)
            )
            it.genderPicker.setSelectedValueByKey(customer.gender)
        }
    }

    /**
     * Writes into the customer object passed in, which in updateCustomer is the repository's
     * current customer, so the in-memory customer changes before the server answers.
     */
    private fun copyFormToCustomer(customer: CustomerModel) {
        val binding = requireBinding()
        customer.updateFirstName(binding.contactInfoLayout.firstNameTextInputField.editText?.text?.toString())
        customer.updateLastName(binding.contactInfoLayout.lastNameTextInputField.editText?.text?.toString())
        customer.person.honorificPrefix =
            binding.contactInfoLayout.genderPicker.selectedValueForBO

        val datePicker =
            binding.contactInfoLayout.birthdayInputField.editText as? DatePickerInputField
        // The birth date is overwritten only when the picker holds a selected date; otherwise the
        // stored value is kept.
        datePicker?.currentSelectedDate?.let {
            customer.person.birthDate = it.formatToBirthDayPattern()
        }
    }

    /**
     * Holds names, honorific prefix, birth date and the personal address; the delivery address is
     * not part of the snapshot.
     */
    private fun copyCustomerToCache(customer: CustomerModel) {
        person.givenName = customer.firstName
        person.familyName = customer.lastName
        person.honorificPrefix = customer.person.honorificPrefix
        person.birthDate = customer.person.birthDate
        person.address.postalCode = customer.postalCodePersonal
        person.address.streetNumber = customer.streetNumberPersonal
        person.address.streetName = customer.streetPersonal
        person.address.addressLocality = customer.cityOfResidencePersonal
        person.address.addressCountry = customer.countryOfResidencePersonal
    }

    /**
     * Writes the snapshot back onto the repository's current customer, undoing copyFormToCustomer;
     * a delivery address cleared by updateCustomer is not restored.
     */
    private fun restoreCustomerFromCache(cachedPerson: PersonModel) {
        flowbirdRepository.accountRepository.getCurrentCustomer()?.let { customer ->
            customer.updateFirstName(cachedPerson.givenName)
            customer.updateLastName(cachedPerson.familyName)
            customer.person.honorificPrefix = cachedPerson.honorificPrefix
            customer.person.birthDate = cachedPerson.birthDate
            customer.updatePostalCode(cachedPerson.address.postalCode)
            customer.updateStreetNumber(cachedPerson.address.streetNumber)
            customer.updateStreet(cachedPerson.address.streetName)
            customer.updateCityOfResidence(cachedPerson.address.addressLocality)
            customer.updateCountryOfResidence(cachedPerson.address.addressCountry)
        }
    }

    private fun bindBillingAddress() {
        val addressView = requireBinding().billingAddressLayout
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()

        // The title is set before the early returns, so it changes even when there is no address
        // to show.
        addressView.addressTitleTextView.text =
            if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                getTranslatedString(R.string.my_account_my_personal_data_billing_address_title_text)
            } else {
                getTranslatedString(R.string.my_account_information_address)
            }

        val address = customer?.person?.address ?: return
        // The country alone does not count: with street, number, postal code and locality all
        // blank the placeholder is shown and the second line hidden.
        if (address.streetName.isNullOrBlank()
            && address.streetNumber.isNullOrBlank()
            && address.postalCode.isNullOrBlank()
            && address.addressLocality.isNullOrBlank()
        ) {
            addressView.addressItemTextView.text = getTranslatedString(
                R.string.my_account_my_personal_data_billing_address_placeholder_text
            )
            addressView.addressItemSubTextView.isVisible = false
            return
        }

        // Locale with an empty language turns a country code into its name in the default locale,
        // for example "BE" into "Belgium" under English.
        val country = address.addressCountry?.let { Locale("", it).displayCountry }.orEmpty()
        val region = address.addressRegionState?.twoLettersAbbreviation
            .takeIf { it.isNotNullOrBlank() }.orEmpty()

        // The first line takes the most specific part present: street and number give "Main St,
        // 12", street alone or number alone stand as they are, and only without any street part do
        // postal code, locality, region and country move up, as "1000 Brussels , Belgium" when the
        // region is empty.
        addressView.addressItemTextView.text = when {
            !address.streetName.isNullOrBlank() && !address.streetNumber.isNullOrBlank() ->
                "${address.streetName}, ${address.streetNumber}"

            !address.streetName.isNullOrBlank() ->
                address.streetName.orEmpty()

            !address.streetNumber.isNullOrBlank() ->
                address.streetNumber.orEmpty()

            !address.postalCode.isNullOrBlank() && !address.addressLocality.isNullOrBlank() ->
                buildString {
                    append("${address.postalCode} ${address.addressLocality} $region")
                    append(", $country")
                }

            !address.postalCode.isNullOrBlank() ->
                "${address.postalCode} $region, $country"

            !address.addressLocality.isNullOrBlank() ->
                "${address.addressLocality} $region, $country"

            else -> ""
        }

        // Blank postal code and locality become empty strings, so "1000", no locality, region ""
        // and "Belgium" give "1000   Belgium".
        val zipAndCity = "${address.postalCode.takeIf { it.isNotNullOrBlank() }.orEmpty()} " +
                "${address.addressLocality.takeIf { it.isNotNullOrBlank() }.orEmpty()} $region $country"

        // The second line appears only when the first holds a street part and there is a postal
        // code or locality to add; otherwise those already sit on the first line, or there is
        // nothing to show.
        if (!address.postalCode.isNullOrBlank() || !address.addressLocality.isNullOrBlank()) {
            if (!address.streetName.isNullOrBlank() || !address.streetNumber.isNullOrBlank()) {
                addressView.addressItemSubTextView.apply {
                    text = zipAndCity
                    isVisible = true
                }
                return
            }
        }
        addressView.addressItemSubTextView.isVisible = false
    }

    private fun bindShippingAddress() {
        val addressView = requireBinding().shippingAddressLayout
        context?.let {
            addressView.addressItemIcon.setImageDrawable(
                AppCompatResources.getDrawable(it, R.drawable.ic_shipping_cover)
            )
        }
        addressView.addressTitleTextView.isVisible = false

        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val deliverAddress = customer?.person?.deliverAddress ?: return

        val productOrderActive =
            flowbirdRepository.accountRepository.getLegalEntity()?.productOrderManagementActive == true
        // A non-null country, even an empty one, shows the row as long as product ordering is
        // active and the customer is not a business; the empty case then gets the placeholder
        // below.
        val shouldShow = deliverAddress.addressCountry != null
                && productOrderActive
                && customer.category != CustomerCategory.BUSINESS

        addressView.root.isVisible = shouldShow

        if (deliverAddress.addressCountry.isNullOrEmpty()) {
            addressView.addressItemTextView.text = getTranslatedString(
                R.string.my_account_my_personal_data_billing_address_placeholder_text
            )
            addressView.addressItemSubTextView.isVisible = false
            return
        }

        // Joins street name and number with a comma even when either is missing, so a country
        // without street data shows ", ".
        addressView.addressItemTextView.text =
            "${deliverAddress.streetName.orEmpty()}, ${deliverAddress.streetNumber.orEmpty()}"

        val country = Locale("", deliverAddress.addressCountry.orEmpty()).displayCountry
        addressView.addressItemSubTextView.apply {
            text = "${deliverAddress.postalCode} ${deliverAddress.addressLocality}, $country"
            isVisible = true
        }
    }

    private fun updateShippingVisibility() {
        val binding = requireBinding()
        flowbirdRepository.accountRepository.getCurrentCustomer()?.let { customer ->
            val productOrderActive =
                flowbirdRepository.accountRepository.getLegalEntity()?.productOrderManagementActive == true
            // Besides requiring active product ordering, excludes business, member and employee
            // customers, which is stricter than the business-only check in bindShippingAddress.
            val shouldShow = productOrderActive
                    && customer.category != CustomerCategory.BUSINESS
                    && customer.category != CustomerCategory.MEMBER
                    && customer.category != CustomerCategory.EMPLOYEE

            binding.addShippingAddressLayout.isVisible = shouldShow
            binding.shippingAddressLayout.root.isVisible = shouldShow
        }
    }

    private fun attachTextWatchers() {
        val binding = requireBinding()
        // Each field, including the gender picker's edit text, clears its error and refreshes Save
        // as soon as its text changes.
        listOf(
            binding.contactInfoLayout.firstNameTextInputField,
            binding.contactInfoLayout.lastNameTextInputField,
            binding.contactInfoLayout.birthdayInputField,
            binding.contactInfoLayout.genderPickInputField
        ).forEach { setupValidation(it) }
    }

    private fun setupValidation(textInputLayout: TextInputLayout?) {
        textInputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clears a validator error as soon as the user edits the field, before Save is
                // re-evaluated.
                textInputLayout.error = null
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun hasChanges(): Boolean {
        val ctx = context ?: return false
        requireBinding().contactInfoLayout.let {
            // A name counts as changed when the field text differs from the snapshot, with a null
            // snapshot name compared as "".
            return person.givenName.orEmpty() != it.firstNameTextInputField.editText?.text?.toString() ||
                    person.familyName.orEmpty() != it.lastNameTextInputField.editText?.text?.toString() ||
                    (person.honorificPrefix == null &&
                            it.genderPicker.selectedValue != it.genderPicker.defaultValue) ||
                    (person.honorificPrefix != null &&
                            person.honorificPrefix != it.genderPicker.selectedValueForBO) ||
                    (person.formattedBirthDate?.formatDate(context = ctx).orEmpty() !=
                            it.birthdayInputField.editText?.text?.toString())
        }
    }

    private fun updateCustomer(customer: CustomerModel?) {
        if (customer == null) return

        // Disabled for the whole request; only the error branch re-enables it, and a success
        // without a returned customer leaves it disabled.
        requireBinding().button.root.isEnabled = false
        // The snapshot is taken before the form is copied in, so it still holds the pre-save
        // values that the error branch restores.
        copyCustomerToCache(customer)
        copyFormToCustomer(customer)

        // An unticked checkbox means no delivery address, so any stored one is dropped from the
        // request.
        if (!requireBinding().addShippingAddressCheckbox.isChecked) {
            customer.person.clearDeliverAddress()
        }

        val job = lifecycleScope.launch {
            BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }.let {
                // On success the returned customer replaces the current one; the snapshot still
                // holds the old values, so hasChanges stays true and the snackbar callback sets
                // leaveConfirmed to leave without a prompt.
                if (it is HttpResult.Success) {
                    (it.data as CustomerModel?)?.let { updated ->
                        flowbirdRepository.accountRepository.setCurrentCustomer(updated)
                        trackProfileUpdate()

                        IosStyleSnackBar.showSnackBar(
                            activity,
                            uiParams,
                            getTranslatedString(R.string.account_information_save_success)
                        ) {
                            leaveConfirmed = true
                            onBackFragmentPressed()
                        }
                    }
                } else if (it is HttpResult.Error) {
                    // Restores the edited fields and recomputes Save from the form, which still
                    // shows the user's unsaved input, before reporting the server error.
                    restoreCustomerFromCache(person)
                    updateSaveButtonState()
                    onUserErrorResponse(it.parkeonApiError)
                }
            }
        }
        // Ties the progress bar's visibility to this request's job, separately from the job
        // started in onSaveClicked.
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    private fun trackProfileUpdate() {
        // Sends one event with category, action and label, then a second event with category and
        // action only.
        val category = getString(R.string.stats_category_general_modification)
        val action = getString(R.string.stats_action_adjust)
        val label = getString(R.string.stats_label_profile)
        trackEvent(category, action, label)
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_update_personal_data)
        )
    }

    private fun showLeaveConfirmation() {
        val ctx = context ?: return
        Popup(ctx, uiParams).apply {
            setMessage(R.string.my_account_back_button_leave_confirmation_body_text)
            setNegativeButton(R.string.general_cancel)
            // Confirming sets leaveConfirmed before the back press, so a back press that reaches
            // onBackFragmentPressed pops instead of asking again.
            setPositiveButton(
                R.string.my_account_back_button_leave_confirmation_primary_button_text
            ) { _, _ ->
                leaveConfirmed = true
                activity?.onBackPressed()
            }
            show()
        }
    }

    // -------------------------------------------------------------------------
    // Click handlers
    // -------------------------------------------------------------------------

    private fun onSaveClicked(view: View) {
        // Validation runs inside the coroutine; only post-payment countries validate, and a
        // missing validator counts as invalid, so nothing is sent.
        val job = lifecycleScope.launch {
            val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
            if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                val valid = contactFieldValidator?.validate() == true
                // updateCustomer launches its own job, so this outer job ends once validation and
                // the launch are done.
                if (valid) updateCustomer(customer)
            } else {
                updateCustomer(customer)
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    private fun onShippingAddressClicked(view: View) {
        // The shipping and billing screens are opened without arguments; both read the current
        // customer, and this fragment rebinds in onBackStackChanged on return.
        screenManager?.goToFragment(ShippingAddressFragment::class.java.canonicalName, null, false)
    }

    private fun onBackClicked(view: View) {
        onBackFragmentPressed()
    }

    private fun navigateToBillingAddress(view: View) {
        screenManager?.goToFragment(BillingAddressFragment::class.java.canonicalName, null, false)
    }

    companion object {
        // Entry points of the shared click dispatchers (AddressViewClickListener,
        // PersonalDataDialogClickListener).
        @JvmStatic
        fun onBackClicked(fragment: MyPersonalDataFragment, view: View) = fragment.onBackClicked(view)

        /** The billing address row's click, dispatched through AccountViewClickListener. */
        @JvmStatic
        fun navigateToBillingAddress(fragment: MyPersonalDataFragment, view: View) = fragment.navigateToBillingAddress(view)

        /**
         * Same effect as the leave popup's confirm button: mark leaving as confirmed, then route a
         * back press through the activity.
         */
        @JvmStatic
        fun onLeaveConfirmed(fragment: MyPersonalDataFragment, dialog: DialogInterface, which: Int) {
            fragment.leaveConfirmed = true
            fragment.activity?.onBackPressed()
        }
    }
}
