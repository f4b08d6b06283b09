/*
 * Shows and edits the signed-in customer's billing address on top of the shared address form in
 * BaseAddressFragment. Addresses emitted by BillingAddressViewModel fill the text fields and the
 * country field, and every refresh re-checks whether the bottom button is enabled. On save,
 * updateCustomer first copies the customer's current address into billingAddress, then writes the
 * field values into the customer before handing off to the base class. If that request fails,
 * onUpdateCustomerRequestError puts the copy back on the current customer.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.viewModel.account.BillingAddressViewModel
import kotlinx.coroutines.launch
import java.util.Locale

class BillingAddressFragment (override val trackScreenNameResId: Int? = null) : BaseAddressFragment() {
    private val viewModel: BillingAddressViewModel by viewModels { viewModelFactory }
    /**
     * Snapshot of the address taken just before an update; it is not the address the form shows.
     */
    private var billingAddress = AddressModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Post-payment countries get the billing-specific title with its first letter capitalised;
        // all other countries get the generic address title.
        binding.addressTitle.text = if (MigrationUtils.isPostPaymentCountry(uiParams,flowbirdRepository)){
            getTranslatedString(R.string.my_account_my_personal_data_billing_address_title_text).firstCap()}
        else getTranslatedString(R.string.my_account_information_address)

    }

    private fun observeViewModel() {
        // The lambda parameter shadows the billingAddress field, so the field is not overwritten
        // here; a coroutine is launched because setupAddressFields suspends.
        viewModel.address.observe(viewLifecycleOwner) { billingAddress ->
            lifecycleScope.launch {
                setupAddressFields(billingAddress)
            }
        }
    }

    internal suspend fun setupAddressFields(billingAddress: AddressModel?) {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        // The address's own country wins when it is non-empty; otherwise the customer's favourite
        // country is used. If both are null, the country block below is skipped.
        baseAddressCountryCode =
            if (billingAddress?.addressCountry.isNotNullOrEmpty())  billingAddress?.addressCountry
            else customer?.favouriteCountryCode

        // A null address leaves the text fields as they are, and setupAddressData is not called.
        billingAddress?.let {
            binding.tiHouse.editText?.setText(it.streetNumber ?: "")
            binding.tiAddress.editText?.setText(it.streetName ?: "")
            zipCodeTextInput.editText?.setText(it.postalCode ?: "")
            binding.tiCity.editText?.setText(it.addressLocality ?: "")
            baseAddressRegionState = it.addressRegionState
            setupAddressData()
        }

        baseAddressCountryCode?.let {
            // A Locale with an empty language maps the code to a display name, e.g. "FR" shows as
            // "France" in an English locale. The raw code is kept in contentDescription, which
            // updateButtonBottomState reads back.
            val locale = Locale("", it)
            binding.tiCountry.editText?.setText(locale.displayCountry)
            binding.tiCountry.contentDescription = it
        }

        if (isDisabledFocusField && !isEmptyFields())
           setEditableFieldsForPostCode(true)
        updateButtonBottomState()
    }

    override suspend fun updateButtonBottomState() {
        super.updateButtonBottomState()
        // The country comes from contentDescription, not from the displayed name, and falls back
        // to "".
        val country = binding.tiCountry.takeIfAvailable()?.contentDescription?.toString() ?: ""
        val region = binding.tiState.takeIfAvailable()?.editText?.text.toString()
        val zipcode = zipCodeTextInput.takeIfAvailable()?.editText?.text.toString()
        val houseNumber = binding.tiHouse.takeIfAvailable()?.editText?.text.toString();
        val address = binding.tiAddress.takeIfAvailable()?.editText?.text.toString();
        val city = binding.tiCity.takeIfAvailable()?.editText?.text.toString();

        val hasChanges = viewModel.hasChanges(
            country,
            region,
            zipcode,
            houseNumber,
            address,
            city
        )

        // Post-payment countries also require every field to be filled; elsewhere any change is
        // enough.
        binding.button.root.isEnabled = if (isPostPayment()) {
            areFieldsNotBlank() && hasChanges
        } else hasChanges
    }

    override fun updateCustomer(customer: CustomerModel?) {
        customer?.let {
            // Keep the previous address so it can be restored if the update request fails
            billingAddress = it.person.address.copy()
            // Fields are written before the base call so the request carries the edited values.
            readFieldsIntoCustomer(it)
            super.updateCustomer(customer)
        }
    }

    private fun readFieldsIntoCustomer(customer: CustomerModel) {
        customer.updatePostalCode(zipCodeTextInput.editText?.text?.toString())
        customer.updateStreetNumber(binding.tiHouse.editText?.text?.toString())
        customer.updateStreet(binding.tiAddress.editText?.text?.toString())
        customer.updateCityOfResidence(binding.tiCity.editText?.text?.toString())
        // An empty country code keeps the customer's existing country.
        if (!TextUtils.isEmpty(baseAddressCountryCode))
            customer.updateCountryOfResidence(baseAddressCountryCode)
        // A hidden state field clears the stored state rather than keeping a stale one.
        if (binding.tiState.isVisible)
            customer.updateStateOfResidence(binding.pickStateInput.selectedValue)
        else
            customer.updateStateOfResidence(null)
    }

    override fun onUpdateCustomerRequestError() {
        // If there is no current customer, nothing is restored.
        flowbirdRepository.accountRepository.currentCustomer?.let{customer ->
            customer.person?.let {it.address= billingAddress}
        }
    }

}
