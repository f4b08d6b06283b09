/*
 * Delegates to the login activity's view model, asking for an internal customer using the given
 * user's username.
 */
package group.flowbird.mpp.activities

import group.flowbird.mpp.asyn_storage.model.YBUser

class InternalCustomerRequest(private val activity: LoginActivity, private val user: YBUser) {
    suspend operator fun invoke() {
        activity.viewModel.requestInternalCustomer(user.username)
    }
}
