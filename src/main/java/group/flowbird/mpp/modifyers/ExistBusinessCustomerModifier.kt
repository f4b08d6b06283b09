/*
 * Fills the business-customer form with an existing customer's organization data. It reuses the
 * input fields that the parent constructor looks up, so the view must have the same layout as the
 * one the parent expects. It only writes into the fields; reading them back and validating them
 * stay with the parent.
 */
package group.flowbird.mpp.modifyers

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel

/**
 * Class which automatically fill inputFields of existing customer based on customer's data
 */
class ExistBusinessCustomerModifier(
        context: Context, view: View,
        coroutineScope: LifecycleCoroutineScope
) : NewBusinessCustomerModifier(context, view, coroutineScope) {

    /**
     * Only street, postal code and city are filled here; the state picker and the country are left
     * as they are.
     */
    private fun fillPostalAddressFields(postalAddress: AddressModel) {
        addressInputField?.editText?.setText(postalAddress.streetAddress)
        postalCodeInputField?.editText?.setText(postalAddress.postalCode)
        cityInputField?.editText?.setText(postalAddress.addressLocality)
    }

    /**
     * When customer.organization is null, no field is touched.
     */
    fun fillOrganizationFields(customer: CustomerModel) {

        customer.organization?.also { organization ->
            companyNameInputField?.editText?.setText(organization.name)
            identificationNumberInputField?.editText?.setText(organization.identificationNumber)
            vatNumberInputField?.editText?.setText(organization.vatID)

            // The house number lives in address.streetNumber, apart from the street text set by
            // fillPostalAddressFields.
            houseNumberTextInputField?.editText?.setText(organization.address.streetNumber)
            fillPostalAddressFields(organization.address)
        }

    }
}
