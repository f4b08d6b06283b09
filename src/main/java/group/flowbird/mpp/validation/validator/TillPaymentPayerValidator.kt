/*
 * Decides, by customer category, whether a customer's address meets the till-payment rules.
 * Personal and business addresses go through the same street and postal-code patterns, employees
 * always pass, and a null customer or any other category fails.
 */
package group.flowbird.mpp.validation.validator

import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import java.util.regex.Pattern

/**
 * Check that the payer of the till payment has a valid address configured
 */
class TillPaymentPayerValidator : BasePayerValidator() {

    companion object {
        private val PATTERN_STREET_NAME =
            Pattern.compile("[\\s\\S]{1,100}")
        private val PATTERN_POSTAL_CODE = Pattern.compile("[A-Za-z0-9]{1,16}")
    }

    override fun isValid(customer: CustomerModel?): Boolean {
        return when (customer?.customerCategory) {
            CustomerCategory.PERSONAL -> isPersonalAddressValid(customer?.person?.address)
            // A business customer falls back to the person's address when the organization has
            // none.
            CustomerCategory.BUSINESS -> isBusinessAddressValid(customer?.organization?.address
                ?: customer?.person?.address)

            CustomerCategory.EMPLOYEE -> isEmployeeAddressValid(null)

            else -> false
        }
    }

    override fun isBusinessAddressValid(address: AddressModel?): Boolean {
        return isPersonalAddressValid(address)
    }

    override fun isPersonalAddressValid(address: AddressModel?): Boolean {
        if (address == null) return false

        // The first non-null of street number, street address and street name is checked. The
        // pattern accepts 1 to 100 characters of any kind, so an empty string or a 101-character
        // one fails.
        val streetNumberOrAddress =
            address.streetNumber ?: address.streetAddress ?: address.streetName
        if (streetNumberOrAddress == null || !PATTERN_STREET_NAME.matcher(streetNumberOrAddress)
                .matches()
        ) return false

        val postalCode = address.postalCode
        // Only 1 to 16 letters and digits are accepted; for example, "AB 12" fails because of its
        // space.
        if (postalCode == null || !PATTERN_POSTAL_CODE.matcher(postalCode).matches()) return false

        return true
    }

    override fun isEmployeeAddressValid(address: AddressModel?): Boolean {
        return true
    }

}
