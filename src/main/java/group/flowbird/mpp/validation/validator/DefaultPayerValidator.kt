/*
 * Decides whether a customer can pay from its category. Personal and business customers need an
 * address with a non-empty street field and an alphanumeric postal code. Employees always pass,
 * and a null customer or any other category fails. A business customer uses the person's address
 * when the organization has none.
 */
package group.flowbird.mpp.validation.validator

import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import java.util.regex.Pattern

class DefaultPayerValidator(
) : BasePayerValidator() {
    override fun isValid(customer: CustomerModel?): Boolean {
        if (customer == null){
            return false
        }
        return  when (customer.customerCategory) {
                CustomerCategory.PERSONAL -> isPersonalAddressValid(customer.person.address)
                CustomerCategory.BUSINESS -> {
                    val address = customer.organization?.address ?: customer.person.address
                    isBusinessAddressValid(address)
                }
                CustomerCategory.EMPLOYEE -> isEmployeeAddressValid(null)
                else -> false
            }
    }

    override fun isBusinessAddressValid(address: AddressModel?): Boolean = isPersonalAddressValid(address)

    override fun isEmployeeAddressValid(address: AddressModel?): Boolean = true

    override fun isPersonalAddressValid(address: AddressModel?): Boolean = address?.let {
        // Only the first non-null of streetNumber, streetAddress and streetName is checked. So an
        // empty streetNumber "" fails even when streetName is filled.
        val streetNumberOrStreetAddressOrStreetName = it.streetNumber ?: it.streetAddress ?: it.streetName
        // Pattern.matches needs the whole string to match: postal code "75001" passes, but "SW1A
        // 1AA" fails on the space.
        streetNumberOrStreetAddressOrStreetName?.let { street -> Pattern.matches(REGEX_NOT_EMPTY, street) } == true
                && it.postalCode?.let { postalCode -> Pattern.matches(REGEX_ALPHA_NUMERIC_NOT_EMPTY, postalCode) } == true
    } ?: false

    companion object {
        private const val REGEX_NOT_EMPTY = "[\\s\\S]{1,}"
        private const val REGEX_ALPHA_NUMERIC_NOT_EMPTY = "[A-Za-z0-9]{1,}"
    }
}
