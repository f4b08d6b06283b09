package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.utils.parsePhoneNumber

/**
 * The phone number screen for the company data: it edits the telephone of the current customer's
 * organization instead of the person's.
 */
class ModifyCompanyPhoneNumberFragment : ModifyPhoneNumberFragment() {

    override fun initPhoneNumber(customer: CustomerModel) {
        setPhoneNumber(parsePhoneNumber(customer.organization?.telephone))
    }

    override fun updateCustomer() {
        val organization = getCurrentCustomer()?.organization ?: return
        val phone = getPhoneNumber(getPhoneValidator()?.phoneNumber) ?: return
        setCachedPhoneNumber(organization.telephone)
        organization.telephone = phone
    }

    override fun restorePhone(cachedPhoneNumber: String?) {
        getCurrentCustomer()?.organization?.telephone = cachedPhoneNumber
    }
}
