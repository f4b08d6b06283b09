/*
 * Fills the company shipping address form from the current customer's organization delivery
 * address, and later writes the form back into a cloned customer that is then passed to the base
 * class update. setupAddressData loads the fields before the base setup runs. updateCustomer
 * copies the fields into the clone and then hands it on. The country code and region state are
 * kept in base-class fields that both directions share.
 */
package group.flowbird.mpp.fragments.account

import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel
import java.util.Locale

class AccountCompanyShippingAddressFragment(
    override val trackScreenNameResId: Int? = null
) : BaseAddressFragment() {

    private fun populateCompanyAddress() {
        addressBinding.addressTitle.setText(getTranslatedString(R.string.my_account_company_information_shipping_address_section_title_text))
        val customer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer
        customer?.organization?.deliverAddress?.apply {
            addressBinding.run {
                tiHouse.editText?.setText(streetNumber ?: "")
                tiAddress.editText?.setText(streetName ?: "")
                zipCodeTextInput.editText?.setText(postalCode ?: "")
                tiCity.editText?.setText(addressLocality ?: "")
                // An empty or missing address country falls back to the customer's favourite
                // country code.
                baseAddressCountryCode = if (addressCountry.isNullOrEmpty()) customer.favouriteCountryCode else addressCountry
                baseAddressCountryCode?.also {
                    // A locale with only a country set gives that country's name in the device
                    // language, e.g. "FR" becomes "France" in English.
                    val loc = Locale("", it)
                    tiCountry.editText?.setText(loc.displayCountry)
                }
                baseAddressRegionState = addressRegionState
            }
        }
    }

    private fun saveCompanyAddress(customer: CustomerModel) {
        customer.organization?.deliverAddress?.apply {
            postalCode = zipCodeTextInput.editText?.text?.toString()
            streetNumber = addressBinding.tiHouse.editText?.text?.toString()
            streetName = addressBinding.tiAddress.editText?.text?.toString()
            addressLocality = addressBinding.tiCity.editText?.text?.toString()
            addressCountry = baseAddressCountryCode
            addressBinding.run {
                // The region state is written only when the state field is shown; otherwise the
                // stored state is kept.
                if (tiState.visibility == View.VISIBLE) {
                    customer.updateStateOfResidence(pickStateInput.selectedValue)
                    addressRegionState = pickStateInput.selectedValue
                }
            }
            // Rebuilt from the number and name just saved, e.g. 12 and Rue Haute give "12 Rue
            // Haute".
            streetAddress = "$streetNumber $streetName"
        }
    }

    override fun setupAddressData() {
        populateCompanyAddress()
        // Populating first means the country code and region state are already set when the base
        // setup runs.
        super.setupAddressData()
    }

    override fun updateCustomer(customer: CustomerModel?) {
        // Edits go into the clone of the repository's current customer, not into the argument;
        // with no current customer nothing is saved and the base update is skipped.
        flowbirdRepository.accountRepository.currentCustomer?.clone()?.also {
            saveCompanyAddress(it)
            super.updateCustomer(it)
        }
    }
}
