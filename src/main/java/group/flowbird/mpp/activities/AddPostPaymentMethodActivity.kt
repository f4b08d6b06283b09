/*
 * Opens the add payment method fragment once authentication succeeds, passing on the intent's
 * extras or an empty bundle.
 */
package group.flowbird.mpp.activities

import android.os.Bundle

import group.flowbird.mpp.fragments.account.AddPaymentMethodFragment

class AddPostPaymentMethodActivity : AuthenticatedActivity() {

    override fun onAuthSuccess() {
        super.onAuthSuccess()
        goToFragment(AddPaymentMethodFragment::class.java.canonicalName, intent.extras ?: Bundle(),true)
    }
}
