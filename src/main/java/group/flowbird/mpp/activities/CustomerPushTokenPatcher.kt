/*
 * Sends the stored push token as a patch for the model's login through a suspending REST call.
 */
package group.flowbird.mpp.activities

import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest

class CustomerPushTokenPatcher(
    val model: CustomerModel,
    val token: String
) {
    suspend fun updateCustomer() = Rest.patchCustomerPushToken(model.login, token)
}
