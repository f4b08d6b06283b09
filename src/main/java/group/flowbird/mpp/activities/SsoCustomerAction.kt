/*
 * Chooses the next SSO login step: it navigates to phone number entry when one is required, and
 * otherwise patches the migrated customer using the model's login and the login type.
 */
package group.flowbird.mpp.activities

import group.flowbird.mpp.fragments.InputPhoneNumberFragment
import group.flowbird.mpp.model.customer.CustomerModel

private class SsoCustomerAction(
    val needsPhoneNumber: Boolean,
    val activity: LoginActivity,
    val model: CustomerModel,
    val logInType: LoginActivity.LogInType
) {
    fun runSsoAction() {
        if (needsPhoneNumber) {
            activity.goToFragment(
                InputPhoneNumberFragment::class.java.canonicalName,
                null,
                true
            )
        } else {
            activity.viewModel.patchMigratedSSOCustomer(model.login, logInType)
        }
    }
}
