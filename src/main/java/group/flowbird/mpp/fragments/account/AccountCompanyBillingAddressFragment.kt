/*
 * Edits the billing address of the current customer's organization, building on
 * BaseAddressFragment. A default country is chosen at construction from the organization's
 * address, or else from ParkeonUtils. When the base class sets up address data, the fields are
 * first filled from that address. updateButtonBottomState enables saving by asking
 * BillingAddressViewModel whether the field values changed. updateCustomer writes the fields into
 * a clone of the current customer and hands that clone to the base class.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.modifyers.ExistBusinessCustomerModifier
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.viewModel.account.BillingAddressViewModel
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import java.util.Locale

class AccountCompanyBillingAddressFragment(
    override val trackScreenNameResId: Int? = null
) : BaseAddressFragment() {

    private val viewModel by viewModels<BillingAddressViewModel> {
        viewModelFactory
    }
    private var businessCustomerModifier: ExistBusinessCustomerModifier? = null

    override val emptyZipFieldErrorMessageID = R.string.business_registration_postal_code_missing_error_message

    override var favoriteCountry: String

    /**
     * favoriteCountry has no initializer, so this block must assign it; it runs at construction,
     * before any view exists, and reads only the repository.
     */
    init {
        val organization =
            flowbirdRepository.accountRepository.currentCustomer?.organization
        favoriteCountry = organization?.getAddress()?.getAddressCountry() ?: ParkeonUtils.getFavouriteCountryCode(
            flowbirdRepository.accountRepository,
            uiParams
        )
    }

    private fun fillAddressFieldsFromCustomer() {
        with(binding) {
            addressTitle.text = getTranslatedString(R.string.my_account_company_information_billing_address_section_title_text)
            val customer = flowbirdRepository.accountRepository.currentCustomer
            customer?.organization?.getAddress()?.let { address ->
                tiHouse.editText?.setText(address.getStreetNumber() ?: "")
                tiAddress.editText?.setText(address.getStreetName() ?: "")
                zipCodeTextInput.editText?.setText(address.getPostalCode() ?: "")
                tiCity.editText?.setText(address.getAddressLocality() ?: "")
                // A null or empty address country falls back to the customer's favourite country
                // code, so "" becomes favouriteCountryCode.
                baseAddressCountryCode = if (address.getAddressCountry().isNullOrEmpty()) customer.favouriteCountryCode else address.getAddressCountry()
                if (baseAddressCountryCode != null){
                    // A Locale with an empty language and only a country yields the country's
                    // display name in the default locale, e.g. "FR" shows as "France" under an
                    // English locale.
                    val locale = Locale("", baseAddressCountryCode.toString())
                    tiCountry.editText?.setText(locale.displayCountry)
                }
                baseAddressRegionState = address.getAddressRegionState()
            }
        }
    }

    private fun applyAddressFieldsToCustomer(customer: CustomerModel){
        with(binding) {
            // When the organization or its address is null, nothing is written and the clone keeps
            // its old values.
            customer.organization?.getAddress()?.let { address ->
                address.setPostalCode(zipCodeTextInput.editText?.text.toString())
                // Street and city are read from the fragment's current view
                address.setStreetNumber(view?.findViewById<MTextInputLayout>(R.id.tiHouse)?.editText?.text.toString())
                address.setStreetName(view?.findViewById<MTextInputLayout>(R.id.tiAddress)?.editText?.text.toString())
                address.setAddressLocality(view?.findViewById<MTextInputLayout>(R.id.tiCity)?.editText?.text.toString())
                address.setAddressCountry(baseAddressCountryCode)
                // The street address is the number and name joined by one space, e.g. "12" and
                // "Main St" give "12 Main St".
                address.setStreetAddress("" + address.getStreetNumber() + " " + address.getStreetName())
                // The region is only overwritten while the state field is shown, so a hidden field
                // leaves the stored region untouched.
                if (tiState.visibility == View.VISIBLE){
                    address.setAddressRegionState(pickStateInput.selectedValue)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context, the modifier stays null.
        val context = context ?: return
        businessCustomerModifier = ExistBusinessCustomerModifier(context, view, lifecycleScope)
    }

    override fun setupAddressData() {
        // Fields are filled before the base setup so that it works on the customer's values.
        fillAddressFieldsFromCustomer()
        super.setupAddressData()
    }

    override suspend fun updateButtonBottomState() {
        super.updateButtonBottomState()
        with(binding) {
            // The country field holds a display name, which is mapped back to a code; an unmatched
            // name becomes an empty string.
            val changed = viewModel.hasChanges(
                ParkeonUtils.getCountryCode(takeIfAvailable(tiCountry)?.editText?.text.toString()) ?: "",
                takeIfAvailable(tiState)?.editText?.text.toString(),
                takeIfAvailable(zipCodeTextInput)?.editText?.text.toString(),
                takeIfAvailable(tiHouse)?.editText?.text.toString(),
                takeIfAvailable(tiAddress)?.editText?.text.toString(),
                takeIfAvailable(tiCity)?.editText?.text.toString()
            )
            // After payment the fields must also be filled in before saving is allowed
            button.root.isEnabled =
                if (isPostPayment()) (areFieldsNotBlank() && changed) else changed
        }
    }

    override fun updateCustomer(customer: CustomerModel?) {
        // Changes go onto a clone of the repository's current customer; with no current customer
        // nothing is saved.
        val customerClone = flowbirdRepository.accountRepository.currentCustomer?.clone() ?: return

        applyAddressFieldsToCustomer(customerClone)

        super.updateCustomer(customerClone)
    }
}
