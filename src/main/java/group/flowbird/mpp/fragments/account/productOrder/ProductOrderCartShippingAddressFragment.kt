/*
 * Lets the user edit the shipping address for a product order cart. An address passed in the
 * fragment arguments is read in onCreate, and setupAddressData prefills the fields from it.
 * Without one, it uses the current customer's delivery or main address, chosen by customer
 * category and by whether the delivery address has a country. The save button starts disabled, and
 * editing any watched field enables it. Saving builds a new AddressModel from the fields, stores
 * it, emits it to the repository's order cart shipping address stream, then shows a snackbar whose
 * action goes back. Country code and region state are kept in the base class fields
 * baseAddressCountryCode and baseAddressRegionState.
 */
package group.flowbird.mpp.fragments.account.productOrder

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.BaseAddressFragment
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.MTextInputLayout

import java.util.Locale

class ProductOrderCartShippingAddressFragment(override val trackScreenNameResId: Int? = null) : BaseAddressFragment() {
    /**
     * Set from the arguments in onCreate and replaced on every save; while non-null,
     * setupAddressData prefills from it instead of from the customer profile.
     */
    private var orderCartAddress: AddressModel? = null


    /**
     * Layouts that are null or have no editText are skipped; for the rest only afterTextChanged
     * does work, clearing that layout's error and enabling the save button.
     */
    private fun watchAddressFields(vararg textInputFields: TextInputLayout?) {
        for (textInputLayout in textInputFields) {
            if (textInputLayout?.editText != null) {
                textInputLayout.editText!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        textInputLayout.setError(null)
                        // Any change enables the button, even one that restores the previous text.
                        binding.button.root.isEnabled = true
                    }
                })
            }
        }
    }

    /**
     * Uses the company delivery address and sets the shipping title; if the customer, organization
     * or address is null, fields and shared values stay as they were.
     */
    private fun fillCompanyDeliveryAddress () {
        binding.addressTitle.text = getTranslatedString(R.string.my_account_company_information_shipping_address_section_title_text)

        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val company = customer?.organization
        val model = company?.deliverAddress
        if (model != null) {
            binding.tiHouse.editText?.setText(model.streetNumber ?: "")
            binding.tiAddress.editText?.setText(model.streetName ?: "")
            zipCodeTextInput.editText?.setText(model.postalCode ?: "")
            binding.tiCity.editText?.setText(model.addressLocality ?: "")
            // The country falls back to the customer's favourite country when the address country
            // is null or empty, e.g. addressCountry "" with favouriteCountryCode "FR" gives "FR".
            baseAddressCountryCode = if (!model.addressCountry.isNullOrEmpty()) model.addressCountry else customer?.favouriteCountryCode
            if (baseAddressCountryCode != null) {
                // A Locale built from only a region code yields the country's name in the default
                // locale as displayCountry, so the field shows a name rather than the code.
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = model.addressRegionState
        }
    }

    /**
     * Same steps as the company delivery fill, but reads the organization's main address and sets
     * the billing title.
     */
    private fun fillBillingAddress () {
        binding.addressTitle.text = getTranslatedString(R.string.my_account_company_information_billing_address_section_title_text)

        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val organization = customer?.organization
        val model = organization?.address
        if (model != null) {
            binding.tiHouse.editText?.setText(model.streetNumber ?: "")
            binding.tiAddress.editText?.setText(model.streetName ?: "")
            zipCodeTextInput.editText?.setText(model.postalCode ?: "")
            binding.tiCity.editText?.setText(model.addressLocality ?: "")
            baseAddressCountryCode = if (!model.addressCountry.isNullOrEmpty()) model.addressCountry else customer?.favouriteCountryCode
            if (baseAddressCountryCode != null) {
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = model.addressRegionState
        }
    }

    /**
     * Same steps as the company delivery fill, for the person's delivery address with the personal
     * shipping title.
     */
    private fun fillPersonDeliveryAddress() {
        binding.addressTitle.text = getTranslatedString(R.string.my_account_my_personal_data_shipping_address_title_text)

        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val person = customer?.person
        val model = person?.deliverAddress
        if (model != null) {
            binding.tiHouse.editText?.setText(model.streetNumber ?: "")
            binding.tiAddress.editText?.setText(model.streetName ?: "")
            zipCodeTextInput.editText?.setText(model.postalCode ?: "")
            binding.tiCity.editText?.setText(model.addressLocality ?: "")
            baseAddressCountryCode = if (!model.addressCountry.isNullOrEmpty()) model.addressCountry else customer?.favouriteCountryCode
            if (baseAddressCountryCode != null) {
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = model.addressRegionState
        }
    }

    /**
     * Reads the person's main address; unlike the other fill methods it does not set the title.
     */
    private fun fillPersonAddress() {
        // Set Person Address
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val person = customer?.person
        val model = person?.address
        if (model != null) {
            binding.tiHouse.editText?.setText(model.streetNumber ?: "")
            binding.tiAddress.editText?.setText(model.streetName ?: "")
            zipCodeTextInput.editText?.setText(model.postalCode ?: "")
            binding.tiCity.editText?.setText(model.addressLocality ?: "")
            baseAddressCountryCode = if (!model.addressCountry.isNullOrEmpty()) model.addressCountry else customer?.favouriteCountryCode
            if (baseAddressCountryCode != null) {
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = model.addressRegionState
        }
    }

    private fun fillOrderCartAddress() {
        // The customer is only needed for the favourite country fallback when the cart address has
        // no country.
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        if (orderCartAddress != null) {
            binding.tiHouse.editText?.setText(orderCartAddress?.streetNumber ?: "")
            binding.tiAddress.editText?.setText(orderCartAddress?.streetName ?: "")
            zipCodeTextInput.editText?.setText(orderCartAddress?.postalCode ?: "")
            binding.tiCity.editText?.setText(orderCartAddress?.addressLocality ?: "")
            baseAddressCountryCode = if (!orderCartAddress?.addressCountry.isNullOrEmpty()) {
                orderCartAddress?.addressCountry
            } else {
                customer?.favouriteCountryCode
            }
            if (baseAddressCountryCode != null) {
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = orderCartAddress?.addressRegionState
        }
    }

    /**
     * The new model is assigned to orderCartAddress before it is filled, so the field and
     * dataModel are the same object.
     */
    private fun saveOrderCartShippingAddress() {
        val dataModel = AddressModel()
        orderCartAddress = dataModel

        dataModel.postalCode = zipCodeTextInput.editText?.text.toString()
        dataModel.streetNumber = view?.findViewById<MTextInputLayout>(R.id.tiHouse)?.editText?.text.toString()
        dataModel.streetName = view?.findViewById<MTextInputLayout>(R.id.tiAddress)?.editText?.text.toString()
        dataModel.addressLocality = view?.findViewById<MTextInputLayout>(R.id.tiCity)?.editText?.text.toString()
        dataModel.addressCountry = baseAddressCountryCode
        // Joins number and name with a space, e.g. "12" and "Main St" give "12 Main St".
        dataModel.streetAddress = dataModel.streetNumber + " " + dataModel.streetName
        // The region state is stored only while the state field is visible; otherwise it is
        // cleared to null.
        dataModel.addressRegionState = if (binding.tiState.visibility == View.VISIBLE) binding.pickStateInput.selectedValue else null
        dataModel.saveAddressForOrders = binding.saveAddressCheckBox.isChecked

        // Emits the saved address to the repository stream so its subscribers receive the new cart
        // shipping address.
        orderCartAddress?.let { model ->
            flowbirdRepository.accountRepository.getCurrentOrderCartShippingAddress().onNext(model)
        }
    }

    override fun initUpdateButton() {
        super.initUpdateButton()
        // Replaces the button label after the base setup, so the base text does not stay.
        binding.button.root.text = getTranslatedString(R.string.general_save)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast leaves the field null when the key is absent or holds another type, which
        // makes setupAddressData fall back to the customer profile.
        orderCartAddress = arguments?.getSerializable("order_cart_confirmation_address") as? AddressModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addressTitle.text = getTranslatedString(R.string.my_account_my_personal_data_shipping_address_title_text)
        binding.addressSubTitleBannerView.root.visibility = View.VISIBLE
        binding.addressSubTitleBannerView.invoiceBannerSettingsBody.text = getTranslatedString(R.string.my_account_product_order_section_shipping_address_screen_banner_text)
        binding.saveAddressCheckBox.visibility = View.VISIBLE

        // Kept disabled until a watched field is edited.
        binding.button.root.isEnabled = false

        watchAddressFields(binding.tiHouse, zipCodeTextInput, binding.tiAddress, binding.tiCity)
    }

    /**
     * A cart address takes priority; otherwise business customers use organization addresses and
     * all others use person addresses. super is called last, so it runs with the fields, country
     * and region already set.
     */
    override fun setupAddressData() {
        if (orderCartAddress == null) {
            val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
            if (customer != null) {
                // Prefer the delivery address when it has a country, otherwise fall back to the main address
                if (customer.category == CustomerCategory.BUSINESS) {
                    val deliverAddressCountry = customer.organization?.deliverAddress?.addressCountry
                    if (!deliverAddressCountry.isNullOrEmpty()) {
                        fillCompanyDeliveryAddress()
                    } else {
                        fillBillingAddress()
                    }
                } else {
                    // For non-business customers, person and its delivery address are read without
                    // null checks.
                    val deliverAddressCountry = customer.person.deliverAddress.addressCountry
                    if (!deliverAddressCountry.isNullOrEmpty()) {
                        fillPersonDeliveryAddress()
                    } else {
                        fillPersonAddress()
                    }
                }
            }
        } else {
            fillOrderCartAddress()
        }

        super.setupAddressData()
    }

    /**
     * The customer parameter is not used; saving updates only the cart shipping address, not the
     * customer record.
     */
    override fun updateCustomer(customer: CustomerModel?) {
        saveOrderCartShippingAddress()

        IosStyleSnackBar.showSnackBar(
            activity,
            R.id.snackbarContainer,
            uiParams,
            getTranslatedString(R.string.my_account_product_order_section_shipping_address_screen_success_banner_text),
            DismissActivityAction()
        )
    }


    /**
     * Passed as the snackbar action; when invoked it triggers back navigation on the hosting
     * activity, and does nothing if the fragment is no longer attached.
     */
    private inner class DismissActivityAction : () -> Unit {
        override fun invoke() {
            activity?.onBackPressed()
        }
    }
}
