/*
 * Fills the base address form from the customer's delivery address, and on save writes the form
 * back before the base class handles the update. setupAddressData fills the fields before
 * delegating to the base class. updateCustomer applies the form to a clone of the repository's
 * current customer and passes that clone on.
 */
package group.flowbird.mpp.fragments.account

import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel
import java.util.Locale

class ShippingAddressFragment(
    override val trackScreenNameResId: Int? = null
) : BaseAddressFragment() {

    private fun fillAddressFields(){
        binding.addressTitle.text = getTranslatedString(R.string.my_account_my_personal_data_shipping_address_title_text)
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val address = customer?.person?.deliverAddress
        if(address!=null){
            binding.tiHouse.editText?.setText(address.streetNumber ?: "")
            binding.tiAddress.editText?.setText(address.streetName ?: "")
            zipCodeTextInput.editText?.setText(address.postalCode ?: "")
            binding.tiCity.editText?.setText(address.addressLocality ?: "")
            // When the address has no country or an empty one, the customer's favourite country
            // code is used.
            baseAddressCountryCode = if(address.addressCountry.isNullOrEmpty()) {
                customer?.favouriteCountryCode

            }
            else{
                address.addressCountry
            }
            baseAddressCountryCode?.let {
                // A locale built from only a country code gives a country name in the device
                // language, for example FR shown as France in English.
                val locale = Locale("", baseAddressCountryCode.toString())
                binding.tiCountry.editText?.setText(locale.displayCountry)
            }
            baseAddressRegionState = address.addressRegionState
        }
    }

    private fun readFormIntoCustomer(customer: CustomerModel) {
        val address = customer.person.deliverAddress
        address.postalCode = zipCodeTextInput.editText?.text?.toString()
        address.streetNumber = binding.tiHouse.editText?.text?.toString()
        address.streetName = binding.tiAddress.editText?.text?.toString()
        address.addressLocality = binding.tiCity.editText?.text?.toString()
        address.addressCountry = baseAddressCountryCode
        // The state is read only while its field is visible. Otherwise the clone keeps the region
        // state it already had.
        if (binding.tiState.visibility == View.VISIBLE) {
            customer.updateStateOfResidence(binding.pickStateInput.selectedValue)
            address.addressRegionState = binding.pickStateInput.selectedValue
        }
        // The street number and name are joined with a space, so 12 and High Street give 12 High
        // Street.
        address.streetAddress = "${address.streetNumber} ${address.streetName}"
    }

    override fun setupAddressData() {
        fillAddressFields()
        super.setupAddressData()
    }

    /**
     * If there is no current customer, nothing reaches the base class.
     */
    override fun updateCustomer(customer: CustomerModel?) {
        val newCustomer = flowbirdRepository.accountRepository.currentCustomer?.clone()
        newCustomer?.let {
            readFormIntoCustomer(it)
            super.updateCustomer(it)
        }
    }
}
