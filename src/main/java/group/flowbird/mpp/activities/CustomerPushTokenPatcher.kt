package group.flowbird.mpp.activities

import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest

private class CustomerPushTokenPatcher(
    val model: CustomerModel,
    val token: String
) {
    /**
     * Sends this token for the customer's login and returns the Rest result as is.
     */
    suspend operator fun invoke() = Rest.patchCustomerPushToken(model.login, token)
}
