/*
 * Declares the payer check: isValid judges a whole customer, and the three protected address
 * checks let a subclass such as DefaultPayerValidator rule on each customer category.
 */
package group.flowbird.mpp.validation.validator

import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel

abstract class BasePayerValidator {
    abstract fun isValid(customer: CustomerModel?): Boolean
    protected abstract fun isBusinessAddressValid(address: AddressModel?): Boolean
    protected abstract fun isEmployeeAddressValid(address: AddressModel?): Boolean
    protected abstract fun isPersonalAddressValid(address: AddressModel?): Boolean
}
