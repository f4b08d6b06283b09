/*
 * Binds the business-customer form inside a view and copies its input back into customer models.
 * The constructor first injects the repository, then looks up the input fields once; every later
 * call uses those nullable references. updateCustomerOrganization writes the company fields and
 * the address into the customer's organization and sets the country from the repository.
 * initValidator builds a validator over the fields a user can currently edit. The delivery and
 * postal address updaters read from a separate root view passed in by the caller.
 */
package group.flowbird.mpp.modifyers

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.CountryValidationModel
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CompanyModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.DeliveryAddressModel
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.validation.fieldsValidator.BusinessCustomerFieldValidator
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

/**
 * Class which automatically fill and read inputFields of form for "my company" profile
 */
open class NewBusinessCustomerModifier(
    val context: Context,
    view: View, private val coroutineScope: LifecycleCoroutineScope
) {

    /**
     * Set by the injection in init; it must be set before updateCustomerOrganization runs, because
     * readAddressFields uses it.
     */
    @Inject
    lateinit var flowbirdRepository: FlowbirdRepository

    //-----------------------------------------BusinessCustomer fields
    protected val houseNumberTextInputField: TextInputLayout?
    protected val companyNameInputField: TextInputLayout?
    protected val identificationNumberInputField: TextInputLayout?
    protected val vatNumberInputField: TextInputLayout?
    protected val addressInputField: TextInputLayout?
    protected val postalCodeInputField: TextInputLayout?
    protected val cityInputField: TextInputLayout?
    protected val statePicker: TextInputLayout?
    //--------------------------------------------------
    protected val companySizeValues: Array<String>

    init {
        ApplicationParkeon.rootComponent?.inject(this)

        // findViewById returns null for a missing id, so a missing field stays null. Only a view
        // of the wrong type raises ClassCastException, which is rethrown as
        // IllegalArgumentException.
        try {
            houseNumberTextInputField = view.findViewById(R.id.houseNumberTextInputField)
            companyNameInputField = view.findViewById(R.id.companyNameTextInputField)
            identificationNumberInputField =
                view.findViewById(R.id.identificationNumberTextInputField)
            vatNumberInputField = view.findViewById(R.id.vatNumberTextInputField)
            addressInputField = view.findViewById(R.id.addressTextInputField)
            postalCodeInputField = view.findViewById(R.id.postalCodeTextInputField)
            cityInputField = view.findViewById(R.id.cityTextInputField)
            statePicker = view.findViewById(R.id.state_picker)

        } catch (ce: ClassCastException) {
            throw IllegalArgumentException("Some input fields not found on " + "view")
        }

        // Loaded from resources once, at construction.
        companySizeValues = context.resources.getStringArray(R.array.companies_size_values)
    }

    /**
     * Updates companyModel object with values from input fields
     */
    private fun readOrganizationFields(organization: CompanyModel, uiParams: UiParams) {

        // If a field or its EditText is missing, the nullable toString turns the value into the
        // text "null" instead of an empty string.
        organization.name = companyNameInputField?.editText?.text.toString()
        organization.identificationNumber = identificationNumberInputField?.editText?.text.toString()
        organization.vatID = vatNumberInputField?.editText?.text.toString()
        organization.address.streetNumber = houseNumberTextInputField?.editText?.text.toString()

        // The address is read after the company fields, and this also overwrites the address
        // country.
        readAddressFields(organization.address, uiParams)
    }

    @SuppressLint("CheckResult")
    private fun readAddressFields(address: AddressModel, uiParams: UiParams) {
        (statePicker?.editText as? StatePickInputEditText)?.selectedValue?.also {
            if (it.toString().isNotBlank()) {
                address.addressRegionState = it
            }
        }
        address.streetAddress = addressInputField?.editText?.text.toString()
        address.postalCode = postalCodeInputField?.editText?.text.toString()
        address.addressLocality = cityInputField?.editText?.text.toString()

        // The country comes from the favourite country code, never from the form.
        address.addressCountry = ParkeonUtils.getFavouriteCountryCode(
            flowbirdRepository.accountRepository, uiParams
        )
    }

    /**
     * A field is passed only when it is visible and enabled; for example, a VAT field that is GONE
     * or disabled is passed as null.
     */
    fun initValidator(countryValidationModel: CountryValidationModel?): BusinessCustomerFieldValidator {
        val identificationNumberTextInputField =
                identificationNumberInputField?.let { inputField ->
                    if (inputField.visibility == View.VISIBLE && inputField.isEnabled) {
                        inputField
                    } else {
                        null
                    }
                }

        val vatNumberTextInputField = vatNumberInputField?.let { vatInputField ->
            if (vatInputField.visibility == View.VISIBLE && vatInputField.isEnabled) {
                vatInputField
            } else {
                null
            }
        }
        // The three null arguments fill the validator's other field slots, so only company name,
        // identification number and VAT are checked here.
        return BusinessCustomerFieldValidator(
                context, countryValidationModel, companyNameInputField, identificationNumberTextInputField,
                vatNumberTextInputField, null, null,null, coroutineScope
        )
    }

    /**
     * Creates a CompanyModel when none exists, so the organization is non-null once this returns,
     * and its fields are then overwritten with the form values.
     */
    fun updateCustomerOrganization(customer: CustomerModel, uiParams: UiParams) {
        if (customer.organization == null) {
            customer.organization = CompanyModel()
        }
        customer.organization?.also {
            readOrganizationFields(it, uiParams)
        }
    }

    /**
     * Reads the zip, house, address and city fields of rootView, not this class's own fields.
     * streetAddress is rebuilt from the number and the name; for example, "12" and "Main St" give
     * "12 Main St". A null rootView leaves each field as the text "null".
     */
    fun updateDeliverAddress(deliveryAddress: DeliveryAddressModel?, rootView: View?, countryCode: String?) {
        deliveryAddress?.also {
            it.postalCode = rootView?.findViewById<MTextInputLayout>(R.id.tiZipCode)?.editText?.text.toString()
            it.streetNumber = rootView?.findViewById<MTextInputLayout>(R.id.tiHouse)?.editText?.text.toString()
            it.streetName = rootView?.findViewById<MTextInputLayout>(R.id.tiAddress)?.editText?.text.toString()
            it.addressLocality = rootView?.findViewById<MTextInputLayout>(R.id.tiCity)?.editText?.text.toString()
            it.addressCountry = countryCode
            it.streetAddress = it.streetNumber + " " + it.streetName
        }
    }

    /**
     * Does the same as updateDeliverAddress, but for a postal AddressModel; no region is set here.
     */
    fun updatePostalAddress(postalAddress: AddressModel?, rootView: View?, countryCode: String?) {
        postalAddress?.also {
            it.postalCode = rootView?.findViewById<MTextInputLayout>(R.id.tiZipCode)?.editText?.text.toString()
            it.streetNumber = rootView?.findViewById<MTextInputLayout>(R.id.tiHouse)?.editText?.text.toString()
            it.streetName = rootView?.findViewById<MTextInputLayout>(R.id.tiAddress)?.editText?.text.toString()
            it.addressLocality = rootView?.findViewById<MTextInputLayout>(R.id.tiCity)?.editText?.text.toString()
            it.addressCountry = countryCode
            it.streetAddress = it.streetNumber + " " + it.streetName
        }
    }
}
