/*
 * Shows and edits a customer's company profile: a phone number, billing and shipping address
 * summaries, and business fields such as VAT and identification numbers. onViewCreated must build
 * ExistBusinessCustomerModifier and its validator before initViews, because initViews fills the
 * form through the modifier and the save button later runs the validator. Saving validates the
 * form, writes it into a customer copy and sends it through AccountInformationViewModel;
 * observeUpdatedCustomer then stores the returned customer in the account repository. The phone
 * and address rows open other screens, and onBackStackChanged redraws them from the repository
 * when this fragment is on top again.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.modifyers.ExistBusinessCustomerModifier
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getCountryValidation
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.parsePhoneNumber
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFieldValidator
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountCompanyFragmentSetter
import java.util.Locale
import kotlinx.coroutines.launch
import group.flowbird.mpp.databinding.AccountCompanyFragmentBinding

@StabilityInferred(parameters = 0)
class AccountCompanyFragment :
    HeaderAbstractFragment(),
    FragmentManager.OnBackStackChangedListener {

    /**
     * Assigned in onViewCreated from existBusinessCustomerModifier.initValidator, so saveCompany
     * can only run after the view has been created.
     */
    private lateinit var businessCustomerFieldValidator: BusinessCustomerFieldValidator

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_company_profile_info_screen
    override val headerStringResId: Int = R.string.my_account_company_data_title

    private val accountInformationViewModel: AccountInformationViewModel by viewModels { viewModelFactory }
    private lateinit var existBusinessCustomerModifier: ExistBusinessCustomerModifier

    /**
     * The cast holds because initViewBinding always inflates AccountCompanyFragmentBinding.
     */
    private val companyBinding: AccountCompanyFragmentBinding
        get() = binding as AccountCompanyFragmentBinding

    /**
     * When parsing gives a number, the field is set to "+countryCode nationalNumber", e.g. country
     * code 33 and national number 612345678 give "+33 612345678". When parsing returns null, the
     * existing text is left as it was.
     */
    private fun fillPhoneField(currentCustomer: CustomerModel?) {

        if (currentCustomer?.organization?.telephone.isNotNullOrEmpty()) {
            val phoneNumber =
                parsePhoneNumber(
                    currentCustomer?.organization?.telephone,
                )
            if (phoneNumber != null) {
                companyBinding.itemInfoPhone.editText?.setText(
                    "+${phoneNumber.countryCode} ${phoneNumber.nationalNumber}",
                )
            }
        } else {
            companyBinding.itemInfoPhone.editText?.setText("")
        }

        // The field takes no typing or focus, so tapping it only opens the phone number screen,
        // where the number is changed.
        companyBinding.itemInfoPhone.apply {
            editText?.keyListener = null
            editText?.isFocusableInTouchMode = false
            editText?.isFocusable = false
            editText?.setOnClickListener { goToPhoneNumberScreen(it) }
        }
    }

    /**
     * Reads the repository customer, not the copy held by the save button, so it shows the latest
     * data after returning from the address screen. A null address leaves both lines unchanged and
     * only sets the title.
     */
    private fun fillBillingAddress() {
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        val address = currentCustomer?.organization?.address

        if (address != null &&
            (
                !address.streetName.isNullOrBlank() ||
                    !address.streetNumber.isNullOrBlank() ||
                    !address.postalCode.isNullOrBlank() ||
                    !address.addressLocality.isNullOrBlank()
                )
        ) {
            val postalCodeStr = address.postalCode.takeIf { it.isNotNullOrBlank() } ?: ""
            val localityStr = address.addressLocality.takeIf { it.isNotNullOrBlank() } ?: ""
            val regionStr = address.addressRegionState?.twoLettersAbbreviation.takeIf { it.isNotNullOrBlank() } ?: ""

            // Locale("", code).displayCountry turns a country code into a name in the default
            // locale; a null country gives "".
            val countryFullStr =
                address.addressCountry
                    ?.let { Locale("", it).displayCountry }
                    .orEmpty()

            // 1) ADDRESS STREET BLOCK
            val address1 =
                when {
                    !address.streetName.isNullOrBlank() &&
                        !address.streetNumber.isNullOrBlank() ->
                        "${address.streetName}, ${address.streetNumber}"
                    !address.streetName.isNullOrBlank() ->
                        "${address.streetName}"
                    !address.streetNumber.isNullOrBlank() ->
                        "${address.streetNumber}"
                    !address.postalCode.isNullOrBlank() && !address.addressLocality.isNullOrBlank() ->
                        "$postalCodeStr $localityStr $regionStr, $countryFullStr"
                    !address.postalCode.isNullOrBlank() ->
                        "$postalCodeStr $regionStr, $countryFullStr"
                    !address.addressLocality.isNullOrBlank() ->
                        "$localityStr $regionStr, $countryFullStr"
                    else -> ""
                }
            companyBinding.billingAddressLayout.addressItemTextView.text = address1

            // 2) ADDRESS 2 BLOCK
            val address2 = "$postalCodeStr $localityStr $regionStr, $countryFullStr"
            // With no postal code and no locality, the sub line would repeat only region and
            // country, so it is hidden.
            if (address.postalCode.isNullOrBlank() && address.addressLocality.isNullOrBlank()) {
                companyBinding.billingAddressLayout.addressItemSubTextView.visibility = View.GONE
                companyBinding.billingAddressLayout.addressTitleTextView.text =
                    getTranslatedString(R.string.my_account_company_information_billing_address_section_title_text)
            } else if (address.streetName.isNullOrBlank() && address.streetNumber.isNullOrBlank()) {
                companyBinding.billingAddressLayout.addressItemSubTextView.visibility = View.GONE
            } else {
                companyBinding.billingAddressLayout.addressItemSubTextView.text = address2
                companyBinding.billingAddressLayout.addressItemSubTextView.visibility = View.VISIBLE
            }
        } else if (address != null) {
            companyBinding.billingAddressLayout.addressItemTextView.text =
                getTranslatedString(R.string.my_account_my_personal_data_billing_address_placeholder_text)
            companyBinding.billingAddressLayout.addressItemSubTextView.visibility = View.GONE
        }
        companyBinding.billingAddressLayout.addressTitleTextView.text =
            getTranslatedString(R.string.my_account_company_information_billing_address_section_title_text)
    }

    // region: Shipping address

    private fun fillShippingAddress() {
        val ui = companyBinding.shippingAddressLayout

        context?.let {
            ui.addressItemIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    it,
                    R.drawable.ic_shipping_cover,
                ),
            )
        }
        ui.addressTitleTextView.visibility = View.GONE

        val deliver =
            flowbirdRepository.accountRepository.currentCustomer
                ?.organization
                ?.deliverAddress ?: return

        // The section is visible only when a country is set. An empty country string still shows
        // the section, with the placeholder text.
        ui.root.visibility = if (deliver.addressCountry != null) View.VISIBLE else View.GONE

        val addressCountry = deliver.addressCountry
        if (addressCountry.isNullOrEmpty()) {
            ui.addressItemTextView.text =
                getTranslatedString(R.string.my_account_my_personal_data_billing_address_placeholder_text)
            ui.addressItemSubTextView.visibility = View.GONE
            return
        }

        val streetLine = buildStreetLine(deliver.streetName, deliver.streetNumber)

        // When the street line is empty, the old text stays but the view is hidden, so nothing
        // stale is displayed.
        if (streetLine.isNotEmpty()) {
            ui.addressItemTextView.text = streetLine
        }
        ui.addressItemTextView.visibility =
            if (streetLine.isNotEmpty()) View.VISIBLE else View.GONE

        ui.addressItemSubTextView.text =
            buildSubAddress(deliver.postalCode, deliver.addressLocality, addressCountry)
        ui.addressItemSubTextView.visibility = View.VISIBLE
    }

    /**
     * Returns a line only when both parts are present: ("Rue X", "12") gives "Rue X, 12", and a
     * blank name or number gives "".
     */
    private fun buildStreetLine(
        streetName: String?,
        streetNumber: String?,
    ): String =
        when {
            !streetName.isNullOrBlank() && !streetNumber.isNullOrBlank() -> "$streetName, $streetNumber"
            else -> ""
        }

    /**
     * The country is always shown as its display name. For example, postal code "10115", no
     * locality and country "DE" give "10115, Germany" under an English default locale.
     */
    private fun buildSubAddress(
        postalCode: String?,
        locality: String?,
        countryCode: String,
    ): String =
        when {
            // 1) Everything is available
            !postalCode.isNullOrBlank() && !locality.isNullOrBlank() ->
                "$postalCode $locality, ${Locale("", countryCode).displayCountry}"

            // 2) No locality but there is postal code
            postalCode.isNullOrBlank().not() && locality.isNullOrBlank() ->
                "$postalCode, ${Locale("", countryCode).displayCountry}"

            // 3) No postal code but there is locality
            postalCode.isNullOrBlank() && locality.isNullOrBlank().not() ->
                "$locality, ${Locale("", countryCode).displayCountry}"

            // 4) Only country
            else -> Locale("", countryCode).displayCountry
        }

    // endregion

    private fun observeUpdatedCustomer() {
        // Observing with viewLifecycleOwner ties the callback to this view, so results arriving
        // after onDestroyView are not delivered. A success with null data still sends the
        // analytics event and shows the snack bar. The snack bar callback then leaves the screen.
        accountInformationViewModel.updatedCustomer.observe(viewLifecycleOwner) { httpResult ->
            when (httpResult) {
                is HttpResult.Success -> {
                    httpResult.data?.let { customer ->
                        flowbirdRepository.accountRepository.currentCustomer = customer
                    }
                    (requireContext().applicationContext as ApplicationParkeon).sendGAEvent(
                        getString(R.string.stats_category_general_modification),
                        getString(R.string.stats_action_adjust),
                        getString(R.string.stats_label_update_company_information),
                    )

                    IosStyleSnackBar.showSnackBar(
                        activity,
                        uiParams,
                        getTranslatedString(R.string.account_information_save_success),
                    ) {
                        activity?.onBackPressed()
                    }
                }
                is HttpResult.Error -> onUserErrorResponse(httpResult.parkeonApiError)
            }
        }
    }

    private fun scrollBindingToBottom(binding: AccountCompanyFragmentBinding) {
        // FOCUS_DOWN scrolls to the end of the content, which brings the shipping section into
        // view when it is shown.
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    private fun goToPhoneNumberScreen(view: View) {
        // Navigates by the fragment's canonical class name; nothing is passed to the next screen,
        // which works from the repository customer.
        screenManager?.goToFragment(ModifyCompanyPhoneNumberFragment::class.java.canonicalName, null, false)
    }

    private fun saveCompanyClick(
        view: View,
        customer: CustomerModel?,
    ) {
        saveCompany(customer)
    }

    /**
     * The coroutine job is passed to manageProgressbarVisibility from ProgressBarJobUtils, which
     * is brought into scope by with. A null customer passes validation but sends nothing.
     */
    private fun saveCompany(customer: CustomerModel?) {
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                trackEvent(
                    getString(R.string.firebase_analytics_categpry_user),
                    getString(R.string.firebase_analytics_action_update_company_data),
                    null,
                    null,
                )
                if (businessCustomerFieldValidator.validate()) {
                    customer?.let {
                        // The delivery address is cleared before the modifier and the update
                        // request run, so an unchecked box sends the customer without one.
                        if (!companyBinding.addShippingAddressCheckbox.isChecked) {
                            it.organization?.clearDeliverAddress()
                        }
                        // Writes the form values into the customer copy first; updateEmailCustomer
                        // then sends it, and the result arrives in observeUpdatedCustomer.
                        existBusinessCustomerModifier.updateCustomerOrganization(it, uiParams)
                        accountInformationViewModel.updateEmailCustomer(it)
                    }
                } else {
                    businessCustomerFieldValidator.requestFocusToFirstErrorField()
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun initViews(favouriteCountryCode: String) {
        // fillOrganizationFields fills the form from the repository instance. The save listener
        // then keeps the result of clone(), and the repository is only replaced when the update
        // succeeds.
        val customer =
            flowbirdRepository.accountRepository.currentCustomer?.apply {
                existBusinessCustomerModifier.fillOrganizationFields(this)
            }?.clone()


        companyBinding.floatingBottomButton.root.text = getTranslatedString(R.string.general_save)

        companyBinding.floatingBottomButton.root.setOnClickListener {
            saveCompanyClick(it, customer)
        }

        // The house number field is hidden for a US favourite country. Street, postal code and
        // city inputs are always hidden here because addresses are edited on their own screens.
        companyBinding.businessFieldsLayout.houseNumberTextInputField.visibility =
            if (ParkeonUtils.isUSCountryCode(favouriteCountryCode)) View.GONE else View.VISIBLE
        companyBinding.businessFieldsLayout.addressTextInputField.visibility =
            View.GONE
        companyBinding.businessFieldsLayout.postalCodeTextInputField.visibility =
            View.GONE
        companyBinding.businessFieldsLayout.cityTextInputField.visibility =
            View.GONE

        companyBinding.businessFieldsLayout.vatNumberTextInputField.visibility =
            if (uiParams.isBusinessVATFeatureEnabled) View.VISIBLE else View.GONE

        // Clears a validation error as soon as the user edits the field, so the message does not
        // outlive the value that caused it.
        companyBinding.businessFieldsLayout.vatNumberTextInputField.editText?.doAfterTextChanged {
            companyBinding.businessFieldsLayout.vatNumberTextInputField.error = null
        }

        companyBinding.businessFieldsLayout.identificationNumberTextInputField.visibility =
            if (uiParams.isBusinessCINFeatureEnabled) View.VISIBLE else View.GONE

        companyBinding.businessFieldsLayout.identificationNumberTextInputField.editText?.doAfterTextChanged {
            companyBinding.businessFieldsLayout.identificationNumberTextInputField.error = null
        }

        // The fill calls run before updateShippingAddressVisibility, which decides whether the
        // checkbox row is shown at all.
        fillPhoneField(customer)
        fillBillingAddress()
        fillShippingAddress()
        updateShippingAddressVisibility(customer)

        initStatePicker(companyBinding.businessFieldsLayout.statePicker)

        companyBinding.billingAddressLayout.root.setOnClickListener {
            goToBillingAddressScreen(it)
        }

        companyBinding.shippingAddressLayout.root.setOnClickListener {
            goToShippingAddressScreen(it)
        }

        // The checkbox only toggles the section's visibility here. Whether the delivery address is
        // kept is decided when saving, from isChecked.
        companyBinding.addShippingAddressCheckbox.setOnCheckedChangeListener { view, isChecked ->

            val ui = companyBinding
            ui.shippingAddressLayout.root.visibility =
                if (isChecked) View.VISIBLE else View.GONE

            if (isChecked) {
                // Posting the scroll delays it until after the layout pass, so the newly shown
                // section has been measured and the scroll reaches its real bottom.
                ui.scrollView.post {
                    scrollBindingToBottom(ui)
                }
            }
        }

        // Runs after initStatePicker, so the picker ends hidden whatever isStatesAvailable
        // returned.
        companyBinding.businessFieldsLayout.statePicker.visibility = View.GONE
    }

    /**
     * A fleet member uses only the person's own flag. Otherwise, a true legal entity flag or a
     * true person flag shows the row. For example, a fleet member whose flag is false while the
     * legal entity's is true has the row hidden.
     */
    private fun updateShippingAddressVisibility(customer: CustomerModel?) {
        val isProductOrderManagementActive =
            when {
                customer?.isFleetMember == true -> customer.person.isProductOrderManagementActive
                flowbirdRepository.accountRepository.legalEntity?.productOrderManagementActive == true -> true
                customer?.person?.isProductOrderManagementActive == true -> true
                else -> false
            }

        companyBinding.addShippingAddressLayout.visibility =
            if (isProductOrderManagementActive) View.VISIBLE else View.GONE
    }

    private fun goToBillingAddressScreen(view: View) {
        screenManager?.goToFragment(AccountCompanyBillingAddressFragment::class.java.canonicalName, null, false)
    }

    private fun goToShippingAddressScreen(view: View) {
        screenManager?.goToFragment(AccountCompanyShippingAddressFragment::class.java.canonicalName, null, false)
    }

    private fun initStatePicker(statePicker: TextInputLayout) {
        // Requires the picker's edit text to be a StatePickInputEditText; any other type, or none,
        // makes the cast throw.
        val statePickerEditText = statePicker.editText as StatePickInputEditText
        statePicker.visibility = if (statePickerEditText.isStatesAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Fires for any back stack change, but redraws only when this fragment is the last in the
     * fragment list, is added and the activity is not finishing. That is the case when returning
     * from the phone or address screens.
     */
    override fun onBackStackChanged() {
        val currentFragment = activity?.supportFragmentManager?.fragments?.last()

        if (currentFragment == this && activity?.isFinishing != true && isAdded) {
            flowbirdRepository.accountRepository.currentCustomer?.let { customer ->

                fillPhoneField(customer)

                fillBillingAddress()
                fillShippingAddress()

                // Syncs the checkbox with the redrawn shipping section. Setting isChecked runs the
                // listener from initViews, which may scroll to the bottom.
                companyBinding.addShippingAddressCheckbox.isChecked =
                    companyBinding.shippingAddressLayout.root.visibility == View.VISIBLE
            }
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AccountCompanyFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container.
        return AccountCompanyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every menu item after the superclass call, so this screen shows no options menu
        // entries.
        menu.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val fgActivity = requireActivity()
        setHasOptionsMenu(true)

        // The favourite country sets the validation rules and, through initViews, whether the
        // house number field is shown.
        val favouriteCountryCode = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        val countryValidation = fgActivity.getCountryValidation(favouriteCountryCode)

        existBusinessCustomerModifier = ExistBusinessCustomerModifier(fgActivity, view, lifecycleScope)
        businessCustomerFieldValidator = existBusinessCustomerModifier.initValidator(countryValidation)

        // Applies the uiParams styling to the binding before the views are filled.
        AccountCompanyFragmentSetter().setParams(binding, uiParams)

        // The toolbar is set as the activity's default only when hosted by MainActivity.
        if (fgActivity is MainActivity) {
            val mainToolbar = companyBinding.toolbar.root
            (fgActivity as AbstractActivity).setDefaultToolbar(mainToolbar, false)
        }

        initViews(favouriteCountryCode)

        observeUpdatedCustomer()

        // Registered last, after the views are filled, so a back stack change never finds the
        // fields uninitialised.
        fgActivity.supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so no redraw runs against a destroyed view.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(this)
        super.onDestroyView()
    }

    /**
     * Each entry only forwards to the private handler, so it acts the same as the matching
     * listener set in fillPhoneField or initViews.
     */
    companion object {
        /** The phone field's click, dispatched through ViewDispatchClickListener. */
        @JvmStatic
        fun onPhoneNumberClicked(fragment: AccountCompanyFragment, view: View) = fragment.goToPhoneNumberScreen(view)

        /** The billing address row's click, dispatched through AccountViewClickListener. */
        @JvmStatic
        fun onBillingAddressClicked(fragment: AccountCompanyFragment, view: View) = fragment.goToBillingAddressScreen(view)

        /** The save button's click, dispatched through CompanyCustomerClickListener. */
        @JvmStatic
        fun handleSaveClick(fragment: AccountCompanyFragment, customer: CustomerModel?, view: View) =
            fragment.saveCompanyClick(view, customer)
    }
}
