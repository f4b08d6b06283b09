package group.flowbird.transit.inflatebottombar

import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.isMaasActive
import group.flowbird.mpp.model.customer.setMaasActive
import group.flowbird.mpp.rest.Rest

/**
 * Turns the transit (MaaS) services of the signed-in customer on or off in the customer's profile.
 */
class MaasActivationWithUpdateCustomer(
    private val flowbirdRepository: FlowbirdRepository,
    private val credentialsKeeper: CredentialsKeeper
) {

    /**
     * Sends the customer with the flag set and keeps the customer the backend answers. Without an
     * answer the customer keeps the former flag, and null is returned.
     */
    suspend fun setMaasActive(isActive: Boolean): CustomerModel? {
        val accountRepository = flowbirdRepository.accountRepository
        val customer = accountRepository.currentCustomer ?: return null
        val former = customer.isMaasActive()
        customer.setMaasActive(isActive)
        val updated = Rest.updateCustomerModel(customer, credentialsKeeper)
        if (updated == null) customer.setMaasActive(former) else accountRepository.currentCustomer = updated
        return updated
    }
}
